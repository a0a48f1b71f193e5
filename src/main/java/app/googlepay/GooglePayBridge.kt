/*
 * Bridges JSON messages from a web page to the Google Pay client and answers with JavaScript call
 * strings. handleMessage starts either a readiness check, answered through ReadyToPayListener and
 * notifyReadyToPay, or a payment sheet, whose finished task is handed to the launcher set up by
 * registerPaymentResult and answered by PaymentResultListener. Both replies reach the page only
 * through the callback given to setCallback; while it is unset they are dropped.
 */
package app.googlepay

import androidx.activity.result.ActivityResultLauncher
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.core.ui.webview.WebViewActivity
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.contract.TaskResultContracts
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import logging.Logger
import java.io.StringReader

class GooglePayBridge(val paymentsClient: PaymentsClient, val sdk: ModuleConfigRegistry) : GooglePayHandler {
    private var resultLauncher: ActivityResultLauncher<Task<PaymentData>>? = null
    private var callback: ((String) -> Unit)? = null

    override fun registerPaymentResult(activity: WebViewActivity) {
        Logger.info("GPAY - Register for result")

        // AndroidX requires this registration before the activity is started, so it belongs in
        // activity setup; until it runs, load requests produce no result.
        resultLauncher = activity.registerForActivityResult(TaskResultContracts.GetPaymentDataResult(), PaymentResultListener(this))
    }

    override fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    /**
     * Returns true only when the message is a JSON object with a recognised event; any other
     * input, including a parse failure, returns false.
     */
    override fun handleMessage(message: String): Boolean {
        Logger.info("GPAY - Message received - $message")

        try {
            // asJsonObject throws IllegalStateException when the text parses to something other
            // than an object, such as a bare string, which lands in the second catch.
            val messageJson = JsonParser.parseReader(StringReader(message)).asJsonObject
            // A message without an event field is declined at once.
            val event: String = messageJson["event"]?.asString ?: return false

            when {
                event == "GOOGLEPAY_VERIFY_READY_TO_PAY" -> {
                    val payload: JsonObject = messageJson["payload"] as JsonObject

                    paymentsClient.isReadyToPay(
                        IsReadyToPayRequest.fromJson(payload.toString())
                    ).addOnCompleteListener(ReadyToPayListener(this))

                    return true
                }
                event == "GOOGLEPAY_LOAD_PAYMENT_DATA" -> {
                    val payload: JsonObject = messageJson["payload"] as JsonObject

                    val task = paymentsClient.loadPaymentData(
                        PaymentDataRequest.fromJson(payload.toString())
                    )
                    // The result is only forwarded once the launcher has been registered
                    resultLauncher?.let { launcher ->
                        task.addOnCompleteListener { completedTask -> launcher.launch(completedTask) }
                    }

                    return true
                }
                else -> {
                    return false
                }
            }
        } catch (e: JsonSyntaxException) {
            Logger.error(e, "GPAY - Failed to parse JSON")
        } catch (e: IllegalStateException) {
            // A message that is no JSON object (a plain event name such as SHOW_DEPOSIT_PAGE) is
            // not Google Pay's.
        }

        return false
    }

    fun emitEvent(message: String) {
        Logger.info("GPAY - Emitting event: $message")

        this.callback?.invoke(message)
    }

    fun notifyReadyToPay(isAvailable: Boolean) {
        Logger.info("GPAY - Set Google Pay available $isAvailable")

        val json = JsonObject()
        json.add("result", JsonPrimitive(isAvailable))

        val jsonString = json.toString()

        // For true, the page receives
        // window.Velnedex.PaymentsLobby.GooglePay.onReadyToPay({"result":true}); as a script
        // string.
        emitEvent("window.Velnedex.PaymentsLobby.GooglePay.onReadyToPay($jsonString);")
    }

}
