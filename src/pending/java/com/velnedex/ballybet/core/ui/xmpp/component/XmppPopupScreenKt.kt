/*
 * Turns an XMPP popup state into a dialog and routes each button press to a method on
 * XmppMessagePopupViewModel. XmppPopupScreen records a Visible popup as displayed, then passes its
 * type, title, message and limit info to XmppPopupDialog. A session-limit popup is passed on only
 * when its feature flag is on. XmppPopupDialog picks the dialog layout and buttons for each
 * PopupType, and several types draw nothing. Neither function holds UI state, so a dialog stays on
 * screen only as long as the caller keeps passing a Visible state.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel
import com.velnedex.ballybet.core.ui.xmpp.output.PopupType
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import com.velnedex.compose.components.dialog.sessionreminder.sessionReminderPopup
import com.velnedex.compose.components.dialog.types.AlertWithTitle
import com.velnedex.compose.components.dialog.types.DefaultText
import com.velnedex.compose.components.dialog.types.DefaultTitledText
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import app.dialog.button.DialogButton
import features.coreFeatures
import core.features.isFeatureEnabled
import popup.LimitInfo
import popup.XmppPopupState
import resources.string

/**
 * @param viewModelInput - viewModelInput required for setup
 * @param xmppPopupState - state used to differentiate between visibility of popup
 * If value is Visible, present popup dialog
 */
@Composable
fun XmppPopupScreen(
    viewModelInput: XmppMessagePopupViewModel,
    xmppPopupState: XmppPopupState
) {
    // The effect is keyed on the state value, so markPopupDisplayed runs once for each new state
    // rather than on every recomposition. It also runs for a SessionLimit popup that the flag
    // check below keeps hidden.
    LaunchedEffect(xmppPopupState) {
        when (xmppPopupState) {
            is XmppPopupState.Visible -> {
                viewModelInput.markPopupDisplayed(xmppPopupState.type)
            }

            else -> {}
        }
    }

    when (xmppPopupState) {
        is XmppPopupState.Visible -> {
            // Every type other than SessionLimit is shown. SessionLimit is shown only when
            // SESSION_AND_SPENDING_LIMIT_XMPP_REACTION_ENABLED is on for
            // viewModelInput.coreConfig. For example, SessionLimit with the flag off renders
            // nothing.
            if (xmppPopupState.type != PopupType.SessionLimit ||
                coreFeatures(viewModelInput.coreConfig).isFeatureEnabled(
                    CoreFeatures.SESSION_AND_SPENDING_LIMIT_XMPP_REACTION_ENABLED
                )
            ) {
                XmppPopupDialog(
                    viewModelInput,
                    popupType = xmppPopupState.type,
                    title = xmppPopupState.title,
                    message = xmppPopupState.message,
                    limitInfo = xmppPopupState.limitInfo
                )
            }
        }

        else -> {}
    }
}

/**
 * Chooses one dialog per PopupType and shows title and message as given, except for
 * DepositLimitHit, which uses a fixed title resource. limitInfo may be null. Branches that read it
 * use null-safe access, and the others pass it on to the view model unchanged.
 */
@Composable
fun XmppPopupDialog(
    viewModelInput: XmppMessagePopupViewModel,
    popupType: PopupType,
    title: String,
    message: String,
    limitInfo: LimitInfo?,
) {
    when (popupType) {
        // Only one button is offered, and it logs the user out.
        PopupType.AccountSuspension -> {
            AlertWithTitle(
                title = title,
                text = message,
                confirm = DialogButton(
                    title = R.string.account_nav_pl_logout.string(),
                    action = { viewModelInput.accountSuspentionLogoutAction() }),
                layoutStyle = DialogButtonLayoutStyle.SecondaryPrimaryUnderlined
            )
        }

        // Passive suspension, turnover limit, marketing suppression expiry and any unlisted type
        // draw no dialog here, so a Visible state of these types shows nothing on screen.
        PopupType.AccountSuspensionPassive -> {
            // Do nothing
        }

        PopupType.BonusExpiry -> {
            DefaultTitledText(
                title = title,
                primary = DialogButton(
                    title = R.string.bonus_commons_view.string(),
                    action = { viewModelInput.bonusExpiryViewAction() }
                ),
                secondary = DialogButton(
                    title = R.string.commons_cancel.string(),
                    action = { viewModelInput.bonusExpiryCancelAction() }
                ),
                text = message,
                layoutStyle = DialogButtonLayoutStyle.PrimaryBorderlessBorderless
            )
        }

        PopupType.UserAchievedTurnoverLimit -> {
            // Do nothing
        }

        // Two separate actions: confirm opens the limits view, and cancel calls
        // depositLimitOkayAction.
        PopupType.UserAchievedDepositLimit -> {
            AlertWithTitle(
                title = title,
                text = message,
                confirm = DialogButton(
                    title = R.string.deposit_limit_remove_confirm.string(),
                    action = { viewModelInput.viewLimits() }
                ),
                cancel = DialogButton(
                    title = R.string.commons_okay.string(),
                    action = { viewModelInput.depositLimitOkayAction() }
                )
            )
        }

        // Both buttons lead to a funds flow, and only the withdraw action receives limitInfo,
        // which may be null.
        PopupType.ApWithdrawalDepositLimitBreached -> {
            AlertWithTitle(
                title = title,
                text = message,
                confirm = DialogButton(
                    title = R.string.account_nav_withdraw_funds.string(),
                    action = { viewModelInput.apWithdrawalDepositLimitAction(limitInfo) }
                ),
                cancel = DialogButton(
                    title = R.string.account_nav_deposit_funds.string(),
                    action = {
                        viewModelInput.depositFundNavigationAction()
                    }
                ),
            )
        }

        // The button set depends on limitReached. A null limitInfo, or any value other than true,
        // counts as not reached.
        PopupType.SessionLimit -> {
            // Example: with limitReached = true the dialog gets Get help plus Continue session.
            // With false, or no limitInfo, it gets only Log out, and null is passed as cancel.
            val topButton = if (limitInfo?.limitReached == true) {
                DialogButton(
                    title = R.string.account_get_help_button_text.string(),
                    action = { viewModelInput.reactionButtonGetHelp() }
                )
            } else {
                DialogButton(
                    title = R.string.account_nav_pl_logout.string(),
                    action = { viewModelInput.reactionButtonEndSession() }
                )
            }

            val middleButton = if (limitInfo?.limitReached == true) {
                DialogButton(
                    title = R.string.account_continue_session.string(),
                    action = { viewModelInput.resumeXmppReactionFlow() }
                )
            } else {
                null
            }

            AlertWithTitle(
                title = title,
                text = message,
                confirm = topButton,
                cancel = middleButton,
                layoutStyle = DialogButtonLayoutStyle.SecondaryPrimaryUnderlined,
            )
        }

        // heading and subHeading come from the spent time and limit time in limitInfo. Both become
        // null when limitInfo is null.
        PopupType.SessionReminder -> {
            sessionReminderPopup(
                title = title,
                heading = limitInfo?.spentTime,
                subHeading = limitInfo?.limitTime,
                body = message,
                confirm = DialogButton(
                    title = R.string.commons_close.string(),
                    action = { viewModelInput.sessionReminder() }
                )
            )
        }

        // The primary button calls setDepositLimitAction and the secondary calls
        // setDepositLimitAheadCancelAction.
        PopupType.RemindMeToSetDepositLimit -> {
            DefaultTitledText(
                title = title,
                primary = DialogButton(
                    title = R.string.commons_close.string(),
                    action = { viewModelInput.setDepositLimitAction() }
                ),
                secondary = DialogButton(
                    title = R.string.commons_cancel.string(),
                    action = { viewModelInput.setDepositLimitAheadCancelAction() }
                ),
                text = message,
                layoutStyle = DialogButtonLayoutStyle.PrimaryBorderlessBorderless
            )
        }

        // Ignores the title parameter and takes its title from a fixed string resource. It offers
        // three actions: manage limits, change payment account and make a deposit.
        PopupType.DepositLimitHit -> {
            DefaultText(
                titleRes = R.string.banner_manage_limit_no_time_title,
                text = message,
                primary = DialogButton(
                    title = R.string.deposit_limit_banner_no_time_action.string(),
                    action = { viewModelInput.manageLimits() }
                ),
                secondary = DialogButton(
                    title = R.string.banner_manage_limit_no_time_change_payment_button.string(),
                    action = { viewModelInput.changePaymentAccount() }
                ),
                cancel = DialogButton(
                    title = R.string.deposit_limit_exceeded_make_deposit.string(),
                    action = { viewModelInput.makeDeposit() }
                ),
            )
        }

        // A single OK button forwards limitInfo, possibly null, to complianceSpendingWarning.
        PopupType.ComplianceSpendingWarningAlert -> {
            DefaultTitledText(
                title = title,
                primary = DialogButton(
                    title = R.string.compliance_ok.string(),
                    action = { viewModelInput.complianceSpendingWarning(limitInfo) }),
                text = message
            )
        }

        PopupType.MarketingSuppressionExpired-> {
           // Do nothing
        }

        else -> {}
    }
}
