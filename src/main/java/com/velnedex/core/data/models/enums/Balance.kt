/*
 * Lists balance kinds, each value string matching its constant name exactly.
 */
package com.velnedex.core.data.models.enums

enum class Balance(val value: String) {
    PLAYABLE("PLAYABLE"),
    WITHDRAWABLE("WITHDRAWABLE"),
    LOYALTY_POINTS("LOYALTY_POINTS");
}
