/*
 * Open base for width buckets: a breakpoint, three heights and a column count.
 */
package com.velnedex.core.legacy.lobby.casino.model

open class Bucket(val breakpoint: Int, val smallHeight: Int, val tallHeight: Int, val wideHeight: Int, val columns: Int)
