/*
 * Wraps the single bucket string returned for personalisation.
 */
package com.velnedex.core.legacy.network.model

data class PersonalisationBucket(
    val bucket: String
)
