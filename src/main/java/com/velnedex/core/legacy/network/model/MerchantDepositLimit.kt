/*
 * Holds a merchant's deposit limits as one required PaymentMethodLimit per payment method.
 */
package com.velnedex.core.legacy.network.model

data class MerchantDepositLimit(
    val PAYPAL: PaymentMethodLimit,
    val PAYSAFECARD: PaymentMethodLimit,
    val CARD: PaymentMethodLimit,
    val NETELLER: PaymentMethodLimit,
    val MONEYBOOKERS: PaymentMethodLimit
)
