/*
 * Declares three venture type constants: UK, SPAIN and NJ.
 */
package com.velnedex.core.sdk.configuration

enum class VentureType {
    UK,
    SPAIN,
    NJ
}
