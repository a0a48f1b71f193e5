/*
 * Shows a blocking launcher dialog whose title, body and buttons are chosen from a popup type and
 * an optional URL kept in the fragment's arguments. onCreateView makes the dialog non-cancelable
 * with a transparent window, then returns a ComposeView that picks one alert layout per type. Each
 * button leads to one of two actions: opening the URL in a viewing activity when it passes a URL
 * check, or dismissing the dialog and telling the host activity to continue startup. The arguments
 * must be set through the two-argument constructor before the view is built, since both getters
 * call requireArguments.
 */
package com.velnedex.ballybet.ui.features.launcher.popup

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import app.dialog.button.DialogButton
import com.velnedex.ballybet.R
import com.velnedex.ballybet.core.ui.base.BaseDialogFragment
import com.velnedex.compose.components.dialog.types.Alert
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.AlertWithBodyText
import com.velnedex.compose.theme.BallyTheme
import startup.LauncherCallback

/**
 * Non-cancelable launcher dialog whose content depends on the given [LauncherDialogPopupType].
 */
internal class LauncherDialogPopupFragment() : BaseDialogFragment() {

    // The type and URL travel in the arguments, so a fragment the system re-creates keeps them.
    constructor(type: LauncherDialogPopupType, url: String?) : this() {
        // Both keys are written even when url is null, so the url getter then returns null rather
        // than a missing key's default.
        arguments = bundleOf("type" to type, "url" to url)
    }

    /**
     * Read from the bundle on every access rather than cached; requireArguments throws
     * IllegalStateException if the fragment was created with the no-argument constructor and given
     * no arguments.
     */
    private val type get() = requireArguments().getSerializable("type") as LauncherDialogPopupType
    private val url get() = requireArguments().getString("url")

    /**
     * Returns a ComposeView instead of inflating a layout; the dialog window itself comes from the
     * base dialog fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog is only present when the fragment is shown as a dialog; added as a plain
        // fragment, it is null and none of these window settings are applied.
        dialog?.let { popupDialog ->
            isCancelable = false
            // Together with isCancelable = false, this blocks both the back key and outside taps,
            // so only the buttons can close the dialog.
            popupDialog.setCanceledOnTouchOutside(false)
            // A transparent window background lets only the composed alert's own shape show,
            // without the default dialog frame behind it.
            popupDialog.window
                ?.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        }

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the view is destroyed, not only when it detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BallyTheme {
                    // The branch is picked from the enum in the arguments; each case sets its own
                    // title, body and buttons.
                    when (type) {
                        LauncherDialogPopupType.TERM_AND_CONDITIONS -> {
                            // Viewing the policy opens the URL and leaves the dialog up; only
                            // Accept dismisses it and continues startup.
                            AlertDialog.Alert(
                                titleRes = R.string.launcher_dialog_title_terms_and_conditions,
                                text = null,
                                bodyTextRes = R.string.launcher_dialog_body_terms_and_conditions_policy,
                                firstButton = DialogButton(
                                    title = stringResource(R.string.app_privacy_change_view),
                                    action = { onViewPolicyClicked(url) }
                                ),
                                secondButton = DialogButton(
                                    title = stringResource(R.string.launcher_dialog_btn_accept),
                                    action = { dismissFragment() }
                                ),
                                thirdButton = null, icon = null, style = null
                            )
                        }

                        LauncherDialogPopupType.PRIVACY_AND_POLICIES -> {
                            // This case has a single button, which opens the URL; no button here
                            // dismisses the dialog or continues startup.
                            AlertDialog.AlertWithBodyText(
                                titleRes = R.string.launcher_dialog_title_terms_and_conditions,
                                subtitle = null,
                                bodyText = stringResource(
                                    R.string.launcher_dialog_body_privacy_and_policy,
                                    stringResource(R.string.app_privacy_policy_name)
                                ),
                                firstButton = DialogButton(
                                    title = stringResource(R.string.app_privacy_change_view),
                                    action = { onViewPolicyClicked(url) }
                                ),
                                secondButton = null, thirdButton = null, icon = null, style = null
                            )
                        }

                        LauncherDialogPopupType.ENFORCED_WEB -> {
                            // Copies the property into a local because url has a custom getter,
                            // which Kotlin cannot smart-cast after the null check.
                            val url = url
                            // With no URL this branch composes nothing, so the non-cancelable
                            // dialog shows no alert.
                            if (url != null) {
                                AlertDialog.AlertWithBodyText(
                                    titleRes = R.string.mobile_too_old_dialog_headline,
                                    subtitle = null,
                                    bodyText = url,
                                    firstButton = DialogButton(
                                        title = stringResource(R.string.mobile_too_old_dialog_ok_button),
                                        action = { dismissFragment() }
                                    ),
                                    secondButton = null, thirdButton = null, icon = null, style = null
                                )
                            }
                        }

                        // The OK label comes from the platform's android.R.string.ok through the
                        // fragment's getString; OK dismisses and continues startup.
                        LauncherDialogPopupType.NOT_AVAILABLE_IN_COUNTRY -> {
                            AlertDialog.Alert(
                                titleRes = R.string.launcher_dialog_title_terms_and_conditions,
                                text = null,
                                bodyTextRes = R.string.launcher_dialog_body_app_is_not_available,
                                firstButton = DialogButton(
                                    title = getString(android.R.string.ok),
                                    action = { dismissFragment() }
                                ),
                                thirdButton = null, icon = null, style = null
                            )
                        }

                        // The startup's stops. Maintenance and an unsupported OS offer no way on;
                        // an update opens the download address, and only a soft one can be put off.
                        LauncherDialogPopupType.TYPE_MAINTENANCE -> {
                            // A given URL is shown as the body text in place of the default
                            // maintenance message.
                            AlertDialog.AlertWithBodyText(
                                titleRes = R.string.launcher_dialog_title_maintenance,
                                subtitle = null,
                                bodyText = url ?: stringResource(R.string.launcher_dialog_body_maintenance),
                                firstButton = null, secondButton = null, thirdButton = null, icon = null, style = null
                            )
                        }

                        LauncherDialogPopupType.TYPE_UNSUPPORTED -> {
                            AlertDialog.Alert(
                                titleRes = R.string.launcher_dialog_title_unsupported,
                                text = null,
                                bodyTextRes = R.string.launcher_dialog_body_unsupported,
                                firstButton = null, thirdButton = null, icon = null, style = null
                            )
                        }

                        LauncherDialogPopupType.TYPE_FORCE_UPDATE, LauncherDialogPopupType.TYPE_SOFT_UPDATE -> {
                            // Decides both the body text and whether a Later button exists; Update
                            // opens the URL in both cases without closing the dialog.
                            val forced = type == LauncherDialogPopupType.TYPE_FORCE_UPDATE
                            AlertDialog.Alert(
                                titleRes = R.string.mobile_too_old_dialog_headline,
                                text = null,
                                bodyTextRes = if (forced) R.string.launcher_dialog_body_force_update else R.string.launcher_dialog_body_soft_update,
                                firstButton = DialogButton(
                                    title = stringResource(R.string.launcher_dialog_btn_update),
                                    action = { onViewPolicyClicked(url) }
                                ),
                                secondButton = if (forced) null else DialogButton(
                                    title = stringResource(R.string.launcher_dialog_btn_later),
                                    action = { dismissFragment() }
                                ),
                                thirdButton = null, icon = null, style = null
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by the policy and update buttons; when the URL is null or fails URLUtil.isValidUrl, the
     * tap does nothing and the dialog stays open.
     */
    private fun onViewPolicyClicked(url: String?) {
        if (URLUtil.isValidUrl(url)) {
            // Hands the URL to whichever installed activity handles ACTION_VIEW for it, such as a
            // browser.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * The host activity must implement LauncherCallback, otherwise the cast throws ClassCastException.
     */
    private fun dismissFragment() {
        // The dialog is dismissed first, then the host activity is told to carry on with startup.
        dismiss()
        (requireActivity() as LauncherCallback).continueStartup()
    }
}
