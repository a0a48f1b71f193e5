/*
 * Root of the remote feature payload: a nullable array of per-venture feature flag entries.
 */
package com.velnedex.core.legacy.network.model

class RemoteFeatures(val configurations: Array<RemoteFeatureFlags>?)
