/*
 * Carries a deposit's cv2 string and BigDecimal amount; neither field accepts null.
 */
package com.velnedex.core.legacy.network.model

import java.math.BigDecimal

class DepositDetails(
    val cv2: String,
    val amount: BigDecimal
)
