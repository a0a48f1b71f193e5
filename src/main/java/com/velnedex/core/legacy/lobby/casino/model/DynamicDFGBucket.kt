/*
 * Bucket with optional image positions and icon size; heights and columns are zero.
 */
package com.velnedex.core.legacy.lobby.casino.model

class DynamicDFGBucket(breakpoint: Int, val positions: List<ImagePosition>?, val iconSize: Int?) : Bucket(breakpoint, 0, 0, 0, 0)
