/*
 * Section id lists for Spanish daily free games and promotions content.
 */
package com.velnedex.core.api

val SPANISH_DFG_SECTION_ID = listOf("daily-free-games-es", "dynamic-dfg-games")
val SPANISH_PROMOTIONS_SECTION_ID = listOf("promotions")
