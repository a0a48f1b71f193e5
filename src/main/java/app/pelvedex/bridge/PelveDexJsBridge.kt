/*
 * Decodes each posted string into an event and, for NAVIGATE events, maps the target to a UI
 * effect on the view model, sometimes after a side step on its handlers; other event types are
 * ignored.
 */
package app.pelvedex.bridge

import android.webkit.JavascriptInterface
import com.velnedex.ballybet.features.pelvedex.presentation.viewmodel.PelveDexUiEffect
import com.velnedex.ballybet.features.pelvedex.presentation.viewmodel.PelveDexViewModel
import com.google.gson.JsonSyntaxException
import events.PelveDexEvent
import json.JsonConverter
import logging.Logger
import mappers.OtpSetupEventMapper

/**
 * JavaScript bridge for communication between the web OTP setup page and the native app.
 * This class handles messages from the WebView and translates them to appropriate actions
 * in the PelveDexViewModel.
 */
internal class PelveDexJsBridge(
    pelveDexEventMapper: OtpSetupEventMapper,
    private val pelveDexViewModel: PelveDexViewModel,
) {
    /**
     * Called by page JavaScript on a WebView background thread, not on the main thread.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        // Malformed JSON is logged, and a default-constructed event is used in its place.
        val event = try {
            JsonConverter().decode(PelveDexEvent::class.java, message)!!
        } catch (e: JsonSyntaxException) {
            Logger.e(e.message)
            PelveDexEvent()
        }

        // Only NAVIGATE leads to any action; LOAD_COMPLETE and any other type do nothing.
        when (event.type) {
            "LOAD_COMPLETE" -> {
                //not needed
            }

            "NAVIGATE" -> {
                // A missing target does nothing, while any unrecognised target navigates back.
                when (event.navigation?.target) {
                    null -> {}
                    "HOME" -> {
                        // Going home first disables the OTP bypass, but only when the remote flag
                        // allows bypassing, and then closes the screen.
                        if (pelveDexViewModel.remoteFeatureConfigurationProvider.isOtpBypassEnabled()) {
                            pelveDexViewModel.otpBypassHandler.setEnabled(false)
                        }
                        pelveDexViewModel.sendUIEffect(PelveDexUiEffect.NavigateClose)
                    }
                    "FAQ_HOME" -> {
                        val helpUrl = pelveDexViewModel.environmentProvider.getServerUrl()
                        pelveDexViewModel.sendUIEffect(PelveDexUiEffect.NavigateToHelpUrl(helpUrl))
                    }

                    "FAQ_NO_ACCESS_PHONE_NUMBER" -> {
                        // A missing FAQ link becomes an empty string, so the effect is still sent.
                        val phoneNumber = pelveDexViewModel.otpConfigurationManager.getConfig().noAccessPhoneNumberFAQLink ?: ""
                        pelveDexViewModel.sendUIEffect(PelveDexUiEffect.NavigateToFAQNoAccessPhoneNumber(phoneNumber))
                    }
                    else -> pelveDexViewModel.sendUIEffect(PelveDexUiEffect.NavigateBack)
                }
            }
        }
    }
}
