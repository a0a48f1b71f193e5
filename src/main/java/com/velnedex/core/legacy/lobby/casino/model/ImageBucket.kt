/*
 * Plain record of tall and wide flags plus an integer bucket.
 */
package com.velnedex.core.legacy.lobby.casino.model

class ImageBucket(val tall: Boolean, val wide: Boolean, val bucket: Int)
