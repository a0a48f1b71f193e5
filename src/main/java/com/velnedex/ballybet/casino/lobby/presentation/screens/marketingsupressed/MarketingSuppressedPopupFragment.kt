/*
 * Shows a popup about suppressed marketing that the user cannot dismiss by tapping outside or
 * pressing back. All text and the FAQ path come from one CasinoUrlApi call per view creation. The
 * content is drawn in Compose as a themed AlertDialog. OK only dismisses the popup. FAQ opens the
 * WEB route through the injected Navigator and then dismisses. Both injected fields must be set
 * before onCreateView runs, because the view setup reads them.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.marketingsupressed

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.dialog.button.DialogButton
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.Navigator
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.DefaultTitledText
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import urls.CasinoUrlApi

@AndroidEntryPoint
class MarketingSuppressedPopupFragment : Hilt_MarketingSuppressedPopupFragment() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var casinoUrlAPI: CasinoUrlApi

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This block configures the dialog only when one exists. If there is none, the block is
        // skipped and the Compose view is still built.
        dialog?.let {
            // With isCancelable false, back presses do not dismiss the popup, so its buttons are
            // the only way to close it.
            isCancelable = false

            // <editor-fold desc="Setup dialog parameters">
            // Make dialog not closable when clicking outside of it
            it.setCanceledOnTouchOutside(false)

            // Transparent background
            it.window?.setBackgroundDrawable(
                ColorDrawable(
                    requireContext()
                        .getColor(com.velnedex.ballybet.R.color.surface_transparent),
                )
            )
            // </editor-fold>
        }

        // <editor-fold desc="Setup dynamic content">
        val marketingContent = casinoUrlAPI.marketingSuppressedContent()
        // </editor-fold>

        // <editor-fold desc="Setup UI">
        return ComposeView(requireContext()).apply {
            // This strategy ties the composition to the view tree lifecycle, so the composition
            // and its button lambdas are released when the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The content lambda captures marketingContent from view creation. Recompositions
            // rebuild both buttons from that same snapshot and do not call the API again.
            setContent {
                // <editor-fold desc="Setup buttons data">
                val okButton = DialogButton(
                    title = marketingContent.okButtonText,
                    action = { dismiss() },
                )

                // The web URL is the base URL and faqPath joined with exactly one "/", so base "a"
                // and path "b" give "a/b". The extras ask the web screen to show a close button.
                // Navigation runs before dismiss.
                val faqButton = DialogButton(
                    title = marketingContent.faqButtonText,
                    action = {
                        val extras = mapOf(
                            "WEB_URL_KEY" to "${casinoUrlAPI.baseUrl()}/${marketingContent.faqPath}",
                            "SHOW_WEB_CLOSE_BUTTON" to true,
                        )
                        navigator.navigate(
                            context = requireContext(),
                            route = CasinoNavigationRoute.WEB,
                            arguments = extras,
                        )
                        dismiss()
                    }
                )
                // </editor-fold>

                // <editor-fold desc="Setup UI elements">
                BallyTheme {
                    // <editor-fold desc="Alert dialog">
                    AlertDialog.DefaultTitledText(
                        title = marketingContent.title,
                        bodyText = marketingContent.message,
                        secondaryButton = faqButton,
                        primaryButton = okButton,
                        buttonLayoutStyle = DialogButtonLayoutStyle.SecondarySecondaryPrimary,
                    )
                    // </editor-fold>
                }
                // </editor-fold>
            }
        }
        // </editor-fold>
    }
}
