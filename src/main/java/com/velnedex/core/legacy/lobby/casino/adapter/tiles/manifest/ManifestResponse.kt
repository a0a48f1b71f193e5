/*
 * Mutable result of manifest mapping; the defaults mean no usable entry was found.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles.manifest

class ManifestResponse {
    var success: Boolean = false
    var height: Float = 0F
    var url: String = ""
}
