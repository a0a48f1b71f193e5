/*
 * Reports Google Pay readiness to the page once the isReadyToPay task ends, answering false on an
 * API error.
 */
package app.googlepay

import com.ballys.googlepay.config.GooglePayFeatures
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import core.features.isFeatureEnabled
import logging.Logger

class ReadyToPayListener(private val bridge: GooglePayBridge) : OnCompleteListener<Boolean> {

    override fun onComplete(completedTask: Task<Boolean>) {
        try {
            val value = completedTask.getResult(ApiException::class.java)

            // True needs both a true task result and the GOOGLE_PAY feature switch of the
            // google_pay module; a null result counts as false.
            bridge.notifyReadyToPay(
                value == true && isFeatureEnabled(bridge.sdk.getModuleByName("google_pay"), GooglePayFeatures.GOOGLE_PAY)
            )
        } catch (error: ApiException) {
            Logger.error(error)
            bridge.notifyReadyToPay(false)
        }
    }

}
