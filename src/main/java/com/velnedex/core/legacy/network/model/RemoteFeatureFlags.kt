/*
 * Pairs a venture name with its feature set within the remote feature configuration.
 */
package com.velnedex.core.legacy.network.model

class RemoteFeatureFlags(
    val ventureName: String?,
    val features: Features?
)
