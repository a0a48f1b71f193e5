/*
 * Turns deposit error strings into typed exceptions. Fallback codes are matched exactly by
 * hasFallback and getFallback, and getFallback returns Generic for anything else. The deposit and
 * OSNDL checks test the text through StringUtils. Each subclass carries its code as its message,
 * except Generic.
 */
package com.velnedex.core.legacy.quickDeposit.errors

import com.velnedex.core.utils.StringUtils

sealed class QuickDepositException(message: String?) : Exception(message) {

    companion object {
        const val DEPOSIT_ERROR = "ERROR"
        const val OSNDL_ERROR = "SERVICE_DEPOSITAMOUNT_FINANCIALLIMIT_BREACHED"
        private const val VENTURE_CLIENT_FALLBACK = "VENTURE_CLIENT"
        private const val PAYMENTS_LOBBY_FALLBACK = "PAYMENTS_LOBBY"
        private const val OXA_FALLBACK = "OXA"
        private val fallbackList = listOf(
            VENTURE_CLIENT_FALLBACK,
            PAYMENTS_LOBBY_FALLBACK,
            OXA_FALLBACK
        )
        fun hasFallback(fallbackPaymentMethod: String): Boolean {
            return fallbackList.contains(fallbackPaymentMethod)
        }

        /**
         * A null string yields false before StringUtils is consulted, and the same holds for
         * isOSNDLError.
         */
        fun isDepositError(errorString: String?): Boolean {
            return errorString != null && StringUtils.notNullContains(errorString, DEPOSIT_ERROR)
        }
        fun isOSNDLError(errorString: String?): Boolean {
            return errorString != null && StringUtils.notNullContains(errorString, OSNDL_ERROR)
        }

        /**
         * Matching is exact and case-sensitive: "OXA" gives OxaFallback, while "oxa" or "OXA_X"
         * gives Generic.
         */
        fun getFallback(errorString: String): QuickDepositException {
            return when(errorString) {
                VENTURE_CLIENT_FALLBACK -> VentureClientFallback()
                PAYMENTS_LOBBY_FALLBACK -> PaymentLobbyFallback()
                OXA_FALLBACK -> OxaFallback()
                else -> Generic()
            }
        }
    }

    /**
     * The message is the literal GENERIC, which is not one of the companion codes, so hasFallback
     * returns false for it.
     */
    class Generic : QuickDepositException(message = "GENERIC")
    class VentureClientFallback : QuickDepositException(message = VENTURE_CLIENT_FALLBACK)
    class PaymentLobbyFallback : QuickDepositException(message = PAYMENTS_LOBBY_FALLBACK)
    class DepositError : QuickDepositException(message = DEPOSIT_ERROR)
    class OSNDLError : QuickDepositException(message = OSNDL_ERROR)
    class OxaFallback : QuickDepositException(message = OXA_FALLBACK)
}
