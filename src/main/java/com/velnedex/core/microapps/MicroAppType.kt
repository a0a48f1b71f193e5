package com.velnedex.core.microapps

/**
 * Enum class used for identifying the different types of micro-apps available on the platform.
 */
enum class MicroAppType {
    /**
     * Ordinals follow declaration order, so reordering changes any value stored by ordinal.
     */
    OXA,
    PAYMENTS_LOBBY,
    PAYMENT_HISTORY,
    RESPONSIBLE_GAMING,
    OTP_SETUP,
    FINANCIAL_SUMMARY
}
