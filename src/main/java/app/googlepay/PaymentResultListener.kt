/*
 * Turns the outcome of the Google Pay sheet into a script string sent through the bridge; success
 * and failure both call onPaymentDataLoaded, success with the payment JSON and failure with a
 * status object.
 */
package app.googlepay

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.contract.ApiTaskResult
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

class PaymentResultListener(private val bridge: GooglePayBridge) : ActivityResultCallback<ApiTaskResult<PaymentData>> {

    override fun onActivityResult(result: ApiTaskResult<PaymentData>) {
        if (result.status.statusCode == CommonStatusCodes.SUCCESS) {
            // A success that carries no data sends nothing, so the page gets no reply.
            val paymentData = result.result ?: return

            Logger.info("GPAY - Google Pay result:", paymentData.toJson())

            // If toJson returns null, the page still receives an empty object.
            bridge.emitEvent("window.Velnedex.PaymentsLobby.GooglePay.onPaymentDataLoaded(${paymentData.toJson() ?: "{}"});")
        } else {
            Logger.info("GPAY - Google Pay result error")

            val statusCode = result.status.statusCode
            val json = JsonObject()

            json.add("statusCode", JsonPrimitive(statusCode))
            // Only three codes get a fixed message; any other code is echoed in the text, and
            // statusCode is sent as a number either way.
            json.addProperty("statusMessage", when (statusCode) {
                CommonStatusCodes.CANCELED -> "User canceled the payment"
                AutoResolveHelper.RESULT_ERROR -> "API returned an error"
                CommonStatusCodes.INTERNAL_ERROR -> "Internal error"
                else -> {
                    "Unknown error code: $statusCode"
                }
            })

            val error = json.toString()
            bridge.emitEvent("window.Velnedex.PaymentsLobby.GooglePay.onPaymentDataLoaded($error);")
        }
    }

}
