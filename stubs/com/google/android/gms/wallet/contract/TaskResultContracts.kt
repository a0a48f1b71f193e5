/*
 * A completed payment task is answered at once. Here parseResult ignores its arguments and always
 * gives canceled, unlike play-services-wallet, which reads the returned intent.
 */
package com.google.android.gms.wallet.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData

/*
 * Stand-in for play-services-wallet's activity-result contract (see Wallet.kt): a finished payment
 * task is answered at once with its data or its failure's status; no payment sheet is shown.
 */

class ApiTaskResult<T>(val result: T?, val status: Status)

object TaskResultContracts {
    class GetPaymentDataResult : ActivityResultContract<Task<PaymentData>, ApiTaskResult<PaymentData>>() {
        override fun createIntent(context: Context, input: Task<PaymentData>): Intent = Intent()

        override fun getSynchronousResult(context: Context, input: Task<PaymentData>): SynchronousResult<ApiTaskResult<PaymentData>>? =
            if (input.isComplete) SynchronousResult(toResult(input)) else null

        override fun parseResult(resultCode: Int, intent: Intent?): ApiTaskResult<PaymentData> =
            ApiTaskResult(null, Status(CommonStatusCodes.CANCELED))

        private fun toResult(task: Task<PaymentData>): ApiTaskResult<PaymentData> =
            if (task.isSuccessful) {
                ApiTaskResult(task.result, Status(CommonStatusCodes.SUCCESS))
            } else {
                ApiTaskResult(null, (task.exception as? ApiException)?.status ?: Status(CommonStatusCodes.INTERNAL_ERROR))
            }
    }
}
