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
import app.dialog.button.DialogButton
import com.velnedex.ballybet.R
import com.velnedex.ballybet.core.ui.base.BaseDialogFragment
import com.velnedex.compose.components.dialog.types.Alert
import com.velnedex.compose.components.dialog.types.AlertWithBodyText
import com.velnedex.compose.theme.BallyTheme
import view.LauncherView

/**
 * Non-cancelable launcher dialog whose content depends on the given [LauncherDialogPopupType].
 */
internal class LauncherDialogPopupFragment(
    private val type: LauncherDialogPopupType,
    private val url: String?
) : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog can be null when the fragment is not shown as a dialog. Otherwise back press
        // and outside taps are both blocked, so only a button can close it.
        dialog?.let { popupDialog ->
            isCancelable = false
            popupDialog.setCanceledOnTouchOutside(false)
            // A transparent window background leaves only the composed alert's own shape visible.
            popupDialog.window
                ?.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        }

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BallyTheme {
                    when (type) {
                        // Accept dismisses the dialog and notifies the host. View policy opens the
                        // URL and leaves the dialog open.
                        LauncherDialogPopupType.TERM_AND_CONDITIONS -> {
                            Alert(
                                titleRes = R.string.launcher_dialog_title_terms_and_conditions,
                                bodyRes = R.string.launcher_dialog_body_terms_and_conditions_policy,
                                primaryButton = DialogButton(
                                    text = stringResource(R.string.app_privacy_change_view),
                                    onClick = { onViewPolicyClicked(url) }
                                ),
                                secondaryButton = DialogButton(
                                    text = stringResource(R.string.launcher_dialog_btn_accept),
                                    onClick = { dismissFragment() }
                                )
                            )
                        }

                        // The only button is view policy, which never dismisses, so this dialog
                        // stays up.
                        LauncherDialogPopupType.PRIVACY_AND_POLICIES -> {
                            AlertWithBodyText(
                                titleRes = R.string.launcher_dialog_title_terms_and_conditions,
                                bodyText = stringResource(
                                    R.string.launcher_dialog_body_privacy_and_policy,
                                    stringResource(R.string.app_privacy_policy_name)
                                ),
                                primaryButton = DialogButton(
                                    text = stringResource(R.string.app_privacy_change_view),
                                    onClick = { onViewPolicyClicked(url) }
                                )
                            )
                        }

                        LauncherDialogPopupType.ENFORCED_WEB -> {
                            // The local copy lets the compiler smart-cast to non-null. When the
                            // URL is null, this branch composes nothing.
                            val url = url
                            if (url != null) {
                                AlertWithBodyText(
                                    titleRes = R.string.mobile_too_old_dialog_headline,
                                    bodyText = url,
                                    primaryButton = DialogButton(
                                        text = stringResource(R.string.mobile_too_old_dialog_ok_button),
                                        onClick = { dismissFragment() }
                                    )
                                )
                            }
                        }

                        LauncherDialogPopupType.NOT_AVAILABLE_IN_COUNTRY -> {
                            Alert(
                                titleRes = R.string.launcher_dialog_title_terms_and_conditions,
                                bodyRes = R.string.launcher_dialog_body_app_is_not_available,
                                primaryButton = DialogButton(
                                    text = getString(android.R.string.ok),
                                    onClick = { dismissFragment() }
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Null or malformed URLs fail `isValidUrl` and are ignored, so nothing is opened.
     */
    private fun onViewPolicyClicked(url: String?) {
        if (URLUtil.isValidUrl(url)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * The host activity must implement LauncherView, otherwise the cast throws ClassCastException.
     */
    private fun dismissFragment() {
        dismiss()
        (requireActivity() as LauncherView).onLauncherPopupDismissed()
    }
}
