package com.velnedex.core.data.models.pojo

/**
 * Holds a tracker instance.
 * @param name the tracker's unique id
 * @param value the tracker's value
 * @param expiryTime the time when the tracker expires
 */

data class UniqueTracker(
    val name: String,
    val value: String,
    val expiryTime: Long
)
