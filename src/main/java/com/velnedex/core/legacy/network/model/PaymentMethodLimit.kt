/*
 * Holds integer minimum and maximum bounds for one payment method.
 */
package com.velnedex.core.legacy.network.model

data class PaymentMethodLimit(
    val min: Int,
    val max: Int
)
