@file:JvmName("CasinoModelsKt")

package com.velnedex.core.legacy.lobby.casino.model

import com.velnedex.core.legacy.lobby.common.Lobby

// Picks the bucket with the largest breakpoint below the screen width, falling back to the first one
fun <T> getBucket(configurations: Array<T>): T {
    // Keeps only buckets whose breakpoint is strictly below Lobby.dpWidth, then takes the largest
    // of those. With breakpoints 0, 600 and 1024 and a width of 800, the 600 bucket wins. At a
    // width of exactly 600, the 0 bucket wins instead. On a tie, the first match in array order is
    // used. Every non-null element must be a Bucket, or the cast throws. The array must be
    // non-empty, or the fallback index throws.
    return configurations.filter { it != null && Lobby.dpWidth > (it as Bucket).breakpoint }
        .maxByOrNull { (it as Bucket).breakpoint }
        ?: configurations[0]
}
