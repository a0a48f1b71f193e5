/*
 * Data class of four non-null strings, compared field by field in equals.
 */
package com.velnedex.core.legacy.network.model

data class GameConfig(
        val vendor: String,
        val bootName: String,
        val gameId: String,
        val loadType: String)
