/*
 * Remote configuration carrying a single nullable standaloneOXAFlowEnabled switch.
 */
package com.velnedex.core.legacy.network.model

class RemoteOXAConfig(
    val standaloneOXAFlowEnabled: Boolean?
)
