package com.google.android.gms.wallet

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/*
 * Stand-in for Google Pay's client (play-services-wallet), which no registry serves. Google Pay is
 * a payment service and is not rebuilt: this client answers that the device can't pay (not ready
 * to pay; loading payment data fails as cancelled). Only the members the app calls are here.
 */

object Wallet {
    @JvmStatic
    fun getPaymentsClient(context: Context, options: WalletOptions): PaymentsClient = PaymentsClient(options)
}

class WalletOptions private constructor(val environment: Int) {
    class Builder {
        private var environment = WalletConstants.ENVIRONMENT_TEST

        fun setEnvironment(environment: Int): Builder = apply { this.environment = environment }

        fun build(): WalletOptions = WalletOptions(environment)
    }
}

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}

object AutoResolveHelper {
    const val RESULT_ERROR = 1
}

class PaymentsClient internal constructor(val options: WalletOptions) {
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(false)

    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED)))
}

class IsReadyToPayRequest private constructor(val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = IsReadyToPayRequest(json)
    }
}

class PaymentDataRequest private constructor(val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = PaymentDataRequest(json)
    }
}

class PaymentData private constructor(private val json: String?) {
    fun toJson(): String? = json
}
