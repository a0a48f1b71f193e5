/*
 * One responsive rule: a breakpoint number paired with the Settings for it and optional Customs.
 */
package com.velnedex.core.legacy.network.model

data class Responsive(val breakpoint: Int, val customs: Customs?, val settings: Settings)
