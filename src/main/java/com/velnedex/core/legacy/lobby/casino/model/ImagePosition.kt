/*
 * Top and left offsets as floats, both zero by default.
 */
package com.velnedex.core.legacy.lobby.casino.model

class ImagePosition(val top: Float = 0f, val left: Float = 0f)
