/*
 * Shows an event pushed over XMPP as a dialog popup that the user cannot cancel. In onCreate the
 * "xmpp_message" argument is parsed by the model's event parser. Its event type is then mapped to
 * an XmppPopup value, which is written into model.popupState. Notification, immediate-message and
 * unknown types map to Hidden. onCreateView then builds a ComposeView that renders XmppPopupScreen
 * from the same model and the view model's uiState. It also collects uiEffects to dismiss the
 * dialog, open a web view or open the app, so popupState is set before the Compose content is
 * built.
 */
package com.velnedex.ballybet.core.ui.xmpp

import logging.Logger
import utils.IntentUtils
import strings.combine
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import formatting.format
import formatting.normalizeSpendAmountString
import com.velnedex.ballybet.R
import com.velnedex.ballybet.core.ui.xmpp.component.XmppPopupScreen
import com.velnedex.ballybet.core.ui.xmpp.output.PopupType
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import navigation.FeatureNavigator
import com.velnedex.compose.theme.BallyTheme
import com.google.gson.JsonSyntaxException
import dagger.hilt.android.AndroidEntryPoint
import featureflags.getCoreConfig
import core.features.isFeatureEnabled
import java.util.Locale
import javax.inject.Inject
import kotlin.time.Duration
import popup.PopupDetails
import popup.XmppPopup
import popup.XmppUiEffect

/**
 * Hilt injects intentUtils and featureNavigator through the generated base class during attach, so
 * they are ready by onCreate; reading either before that throws
 * UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class XmppMessagePopupFragment : Hilt_XmppMessagePopupFragment() {

    @Inject
    lateinit var intentUtils: IntentUtils

    @Inject
    lateinit var featureNavigator: FeatureNavigator

    /**
     * Scoped to this fragment, so the same view model survives a configuration change, but
     * onCreate runs again and re-parses the argument, overwriting popupState.
     */
    private val viewModelDelegate by viewModels<XmppMessagePopupViewModel>()

    /**
     * Outside touches do not close the popup. onCreateView repeats this and also clears
     * isCancelable, so the back button does not close it either.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setCanceledOnTouchOutside(false)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments bundle at all, nothing below runs, including observeLoggedInStatus. A
        // bundle without the key yields an empty string that still goes to the parser.
        arguments?.let {
            val xmppMessage = requireArguments().getString("xmpp_message") ?: ""
            val model = viewModelDelegate.model
            // Only JsonSyntaxException is caught. A null result leaves popupState as it was, while
            // observeLoggedInStatus still runs.
            val newEvent = try {
                model.eventParser.parseXmppEvent(xmppMessage)
            } catch (ex: JsonSyntaxException) {
                Logger.instance.logError("Error parsing Event: ${ex.message}")
                null
            }
            newEvent?.let { xmppEvent ->
                model.popupState.value = when (xmppEvent.eventType) {
                    "SessionLimitBlockedEvent",
                    "SessionLimitExceededEvent" -> {
                        val sessionLimit = model.sessionLimit
                        // A missing duration becomes 0L before it is handed to formatDate.
                        val duration = xmppEvent.duration?.toLong() ?: 0L
                        val limitAmount = xmppEvent.limitAmount
                        val title = sessionLimit.resources.getString(R.string.xmpp_session_limit_popup_title)
                        // The second format argument is the date formatted with false as its flag,
                        // whereas the spending-limit bodies pass isLong = true.
                        val description = sessionLimit.resources.getString(R.string.xmpp_session_limit_popup_body, limitAmount, sessionLimit.dateFormatHelper.formatDate(duration, false))
                        XmppPopup.Show(
                            type = PopupType.SessionLimit,
                            title = title,
                            message = description,
                            details = PopupDetails(showStayInGameButton = sessionLimit.appConfig.getCoreConfig().isFeatureEnabled(CoreFeatures.SESSION_LIMIT_SHOW_STAY_IN_GAME_BUTTON))
                        )
                    }

                    "SpendingLimitExceededEvent" -> {
                        val spendingLimit = model.spendingLimit
                        // The settings entry is cast with as Environment?, so a missing entry
                        // gives null and the en-US locale, while a value of another type throws
                        // ClassCastException.
                        val environment = spendingLimit.settings["environment"] as Environment?
                        val locale = environment?.locale ?: Locale("en", "US")
                        val limitType = xmppEvent.limitType
                        // A null limitType compares unequal here, so it takes the non-SPEND title,
                        // templates and popup type.
                        val isSpend = limitType.equals("SPEND", ignoreCase = true)
                        val duration = xmppEvent.duration?.toLong() ?: 0L
                        val amount = xmppEvent.amount ?: ""
                        val allowance = xmppEvent.allowance ?: ""
                        val limitLabel = xmppEvent.limitLabel ?: ""
                        val configuration = spendingLimit.messageSource.messagesConfiguration
                        val resources = spendingLimit.resources
                        // SPEND events always use the local title resource. Other limit types
                        // prefer the remotely configured title and fall back to a local one.
                        var title = if (isSpend) {
                            resources.getString(R.string.xmpp_spending_limit_popup_title)
                        } else {
                            configuration.spendLimitPopupTitle ?: resources.getString(R.string.xmpp_spend_limit_popup_title)
                        }

                        // Both amounts are parsed before any template is chosen, so one value that
                        // does not parse sends the popup to the plain body without an allowance.
                        // The remote remaining-allowance template is used only while some
                        // allowance remains.
                        var bodyText = try {
                            val amountNumber = amount.normalizeSpendAmountString().toDouble()
                            val allowanceNumber = allowance.normalizeSpendAmountString().toDouble()
                            // True only when allowance is strictly below amount. Example: amount
                            // "100" and allowance "40" give remaining "60.0", formatted with the
                            // locale. An allowance of "100" gives false and the plain body.
                            val allowanceNotNegative = allowanceNumber < amountNumber
                            val bodyWithRemainingAllowance = configuration.spendLimitPopupBodyWithRemainingAllowance
                            // The remaining amount is formatted before the branch is chosen, so it
                            // is computed even when the plain body ends up being used.
                            val remaining = (amountNumber - allowanceNumber).toString()
                            val formattedRemainingAllowance = remaining.format(locale)
                            when {
                                // The remote remaining-allowance template receives only one
                                // argument, the formatted remaining amount.
                                bodyWithRemainingAllowance != null && allowanceNotNegative ->
                                    String.format(bodyWithRemainingAllowance, formattedRemainingAllowance)

                                // The with-allowance template, remote or local, receives four
                                // arguments in order: the debit-formatted label, the
                                // debit-formatted amount, the remaining amount and the long
                                // duration date. A local template is picked by isSpend only when
                                // no remote one exists.
                                allowanceNotNegative -> {
                                    val formattedLimitType = limitLabel.format(isDebit = true)
                                    val formattedAmount = amount.format(isDebit = true)
                                    String.format(
                                        configuration.spendLimitPopupBodyWithAllowance
                                            ?: resources.getString(
                                                if (isSpend) R.string.xmpp_spending_limit_popup_body_with_allowance
                                                else R.string.xmpp_spend_limit_popup_body_with_allowance
                                            ),
                                        formattedLimitType,
                                        formattedAmount,
                                        formattedRemainingAllowance,
                                        spendingLimit.dateFormatHelper.formatDate(duration, isLong = true)
                                    )
                                }

                                else -> String.format(
                                    configuration.spendLimitPopupBody ?: resources.getString(R.string.xmpp_spend_limit_popup_body),
                                    spendingLimit.dateFormatHelper.formatDate(duration, isLong = true)
                                )

                            }
                        } catch (e: NumberFormatException) {
                            // A parse failure in either amount ends up here and shows the plain
                            // body with the long duration date.
                            Logger.instance.logException(e)
                            String.format(
                                configuration.spendLimitPopupBody ?: resources.getString(R.string.xmpp_spend_limit_popup_body),
                                spendingLimit.dateFormatHelper.formatDate(duration, isLong = true)
                            )
                        } catch (e: IllegalArgumentException) {
                            // String.format throws IllegalFormatException, a subclass of
                            // IllegalArgumentException, so a template whose specifiers do not
                            // match its arguments falls back to the plain body here.
                            // NumberFormatException is also a subclass, but the earlier catch
                            // takes it first.
                            Logger.instance.logException(e)
                            String.format(
                                configuration.spendLimitPopupBody ?: resources.getString(R.string.xmpp_spend_limit_popup_body),
                                spendingLimit.dateFormatHelper.formatDate(duration, isLong = true)
                            )
                        }

                        // The popup type follows the same isSpend check as the title, and the
                        // event's extraInfo is passed through unchanged.
                        XmppPopup.Show(
                            type = if (isSpend) PopupType.SpendingLimitExceededEnhanced else PopupType.SpendingLimitExceeded,
                            title = title,
                            message = bodyText,
                            details = PopupDetails(extraInfo = xmppEvent.extraInfo)
                        )
                    }

                    "PendingLimitsAwaitConfirmationEvent" -> {
                        // Both the title and the body prefer the remote message configuration and
                        // fall back to local string resources, one field at a time.
                        val pendingLimits = model.pendingLimits
                        val configuration = pendingLimits.messageSource.messagesConfiguration
                        val resources = pendingLimits.resources
                        val title = configuration.confirmNewLimitPopupTitle ?: resources.getString(R.string.xmpp_confirm_new_limit_popup_title)
                        val bodyText = configuration.confirmNewLimitPopupBody ?: resources.getString(R.string.xmpp_confirm_new_limit_popup_body)
                        XmppPopup.Show(
                            type = PopupType.ConfirmNewLimit,
                            title = title,
                            message = bodyText,
                            details = PopupDetails(limitType = xmppEvent.limitType)
                        )
                    }

                    "SessionReminderEvent" -> {
                        val sessionReminder = model.sessionReminder
                        // Parses an ISO-8601 duration such as "PT1H30M", whose Duration.toString
                        // form is "1h 30m".
                        val durationText = Duration.parseIsoStringOrNull(xmppEvent.reminderDuration ?: "").toString()
                        val currencyCode = sessionReminder.settings.currency?.code
                        val playerName = xmppEvent.playerName
                        // The currency code comes from settings rather than from the event and may
                        // be null. The player name comes from the event.
                        val accountInfoText = currencyCode.combine(playerName)
                        XmppPopup.Show(
                            type = PopupType.SessionReminder,
                            title = sessionReminder.resources.getString(R.string.xmpp_session_reminder_popup_title),
                            message = sessionReminder.resources.getString(R.string.xmpp_session_reminder_popup_body),
                            details = PopupDetails(duration = durationText, accountInfo = accountInfoText)
                        )
                    }

                    "WagerAccountBetLimitBreached" -> {
                        // Fixed local title and body with no details; the same pattern is used for
                        // wager-blocked and W2G win events.
                        val wagerAccountBetLimitBreached = model.wagerBetLimit
                        XmppPopup.Show(
                            type = PopupType.WagerAccountBetLimitBreached,
                            title = wagerAccountBetLimitBreached.resources.getString(R.string.xmpp_wager_account_bet_limit_breached_title),
                            message = wagerAccountBetLimitBreached.resources.getString(R.string.xmpp_wager_account_bet_limit_breached_body),
                            details = null
                        )
                    }

                    "WagerBlockedEvent" -> {
                        val wagerBlocked = model.wagerBlocked
                        XmppPopup.Show(
                            type = PopupType.WagerBlocked,
                            title = wagerBlocked.resources.getString(R.string.xmpp_wager_blocked_title),
                            message = wagerBlocked.resources.getString(R.string.xmpp_wager_blocked_body),
                            details = null
                        )
                    }

                    "W2GWinEvent" -> {
                        val w2gWin = model.w2gWin
                        XmppPopup.Show(
                            type = PopupType.W2GWin,
                            title = w2gWin.resources.getString(R.string.xmpp_w2g_win_title),
                            message = w2gWin.resources.getString(R.string.xmpp_w2g_win_body),
                            details = null
                        )
                    }

                    "OutOfJurisdictionEvent",
                    "GeoTokenInvalidEvent",
                    "UnableToLocateEvent" -> {
                        // All three geolocation failures share one popup. The remote
                        // outside-boundary body wins; otherwise the default body is filled with
                        // the current region and the locator's state.
                        val geo = model.geo
                        XmppPopup.Show(
                            type = PopupType.GeoFailed,
                            title = geo.resources.getString(R.string.xmpp_out_of_jurisdiction_title),
                            message = geo.messageSource.messagesConfiguration.outsideBoundaryPopupBody ?: geo.resources.getString(R.string.xmpp_out_of_jurisdiction_body_default, geo.regionProvider.getRegion(), geo.locator.getState()),
                            details = null
                        )
                    }

                    "message-notification",
                    "message-immediate" -> XmppPopup.Hidden

                    else -> XmppPopup.Hidden
                }
            }
            // Runs whenever an arguments bundle exists, even when parsing failed or the popup
            // stayed hidden.
            model.observeLoggedInStatus()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Effects are collected in a block registered on the fragment's own lifecycle, not the
        // ComposeView's, with Lifecycle.State.CREATED as the state passed in.
        this@XmppMessagePopupFragment.repeatOnLifecycleState(
            state = Lifecycle.State.CREATED,
            block = {
                viewModelDelegate.uiHolder.uiEffects.collect {
                    when (it) {
                        // The allowing-state-loss variant does not throw when the effect arrives
                        // after the fragment's state has been saved.
                        XmppUiEffect.Dismiss -> dismissAllowingStateLoss()
                        is XmppUiEffect.OpenWebView -> {
                            featureNavigator.launchWebView(requireContext(), it.url, false)
                        }

                        XmppUiEffect.OpenIntent -> {
                            // Opening the app is left to IntentUtils. The popup is not dismissed
                            // by this branch.
                            intentUtils.openApp()
                        }
                    }
                }
            },
        )
        // DialogFragment creates its dialog before asking for the view, so the dialog normally
        // exists here. isCancelable = false stops the back button from closing it.
        dialog?.apply {
            this@XmppMessagePopupFragment.isCancelable = false

            setCanceledOnTouchOutside(false)
            window?.let {
                // The window background is replaced with the backdrop colour, resolved through the
                // fragment's context.
                val value = R.color.xmpp_dialog_backdrop
                it.setBackgroundDrawable(ColorDrawable(requireContext().getColor(value)))
            }
        }
        // collectAsState makes XmppPopupScreen recompose each time uiState emits a new value.
        setContent {
            BallyTheme {
                XmppPopupScreen(
                    model = viewModelDelegate.model,
                    state = viewModelDelegate.uiHolder.uiState.collectAsState().value
                )
            }
        }
    }
}
