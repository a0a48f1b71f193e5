/*
 * Shows an e-mail verification popup built in Compose that cannot be cancelled, and records that
 * it was shown. It offers three actions: a link that opens the account-details web page, an OK
 * button, and a resend button. Each of the three ends by dismissing the popup. Resend builds a GET
 * request whose path embeds the stored member name and sends it through the injected network
 * holder in the activity's coroutine scope.
 */
package com.velnedex.ballybet.core.ui.emailverification

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import app.dialog.button.DialogButton
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.network.model.RequestType
import navigation.FeatureNavigator
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.DefaultSlot
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import network.client.createParamsMap
import javax.inject.Inject
import kotlinx.coroutines.launch
import dialogmodel.LinkText
import login.session.LoginStorageHolder
import login.session.NetworkLoginHolder
import network.NetworkRequestInfo
import network.client.NetworkClient

@AndroidEntryPoint
class EmailVerificationPopupFragment : Hilt_EmailVerificationPopupFragment() {

    @Inject
    internal lateinit var navigator: FeatureNavigator

    @Inject
    lateinit var networkClient: NetworkClient

    @Inject
    lateinit var resendEmailUseCase: NetworkLoginHolder

    @Inject
    lateinit var emailVerifiedUseCase: LoginStorageHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // dialog is null when the fragment is used as a plain view rather than shown as a dialog,
        // so these window settings apply only in the dialog case. isCancelable false blocks
        // back-press cancellation, while touch-outside is turned off separately.
        dialog?.let { dialog ->
            isCancelable = false
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(requireContext().getColor(R.color.colorNavigationAndActionBar))
            )
        }

        // Runs on every view creation, including recreation after a configuration change, before
        // any button is pressed.
        emailVerifiedUseCase.loginStorage.markEmailVerifiedPopupShown()

        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, tying it to
            // the fragment's view lifecycle rather than to window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                BallyTheme {
                    AlertDialog.DefaultSlot(
                        titleRes = R.string.emailValidationText,
                        bodyText = LinkText.LinkTextBuilder().apply {
                            textRes = R.string.emailValidationTextPart2
                            // Dismisses after launching, so the popup is already gone when the
                            // user comes back from the web view.
                            onClick = {
                                navigator.launchWebView(
                                    requireContext(),
                                    "myaccount/managedetails",
                                    false
                                )
                                dismiss()
                            }
                        },
                        primaryButton = DialogButton(
                            title = stringResource(id = R.string.emailValidationOkText),
                            action = {
                                dismiss()
                            }
                        ),
                        secondaryButton = DialogButton(
                            title = stringResource(id = R.string.emailValidationTextPart4),
                            action = {
                                resendEmail()
                                dismiss()
                            }
                        ),
                        buttonLayoutStyle = DialogButtonLayoutStyle.PrimaryPrimarySecondary
                    )
                }
            }
        }
    }

    /**
     * The result of sendWithDefaults is never read; the call is only launched, and the popup does
     * not wait for it.
     */
    private fun resendEmail() {
        // In the host activity's scope: the popup closes right after, which would cancel the call.
        requireActivity().lifecycleScope.launch {
            val useCase = resendEmailUseCase
            val method = RequestType.GET
            // createParamsMap receives the same GET method that the request info carries.
            val requestInfo = NetworkRequestInfo(method, null, createParamsMap(method, "method"), null)
            // The stored member's user name goes straight into the request path (the stored envelope
            // carries no e-mail address).
            val envelope = useCase.loginStorage.memberData
            // If memberData is null, the safe call puts the text "null" into the path, giving
            // service/resendemail/null.
            useCase.network.sendWithDefaults(
                "service/resendemail/${envelope?.name}",
                requestInfo,
                String::class.java
            )
        }
    }
}
