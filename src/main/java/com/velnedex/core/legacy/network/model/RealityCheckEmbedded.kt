/*
 * Wraps the array of reality check sessions held in a response's embedded section.
 */
package com.velnedex.core.legacy.network.model

class RealityCheckEmbedded(
    val realityCheckSessions: Array<RealityCheckSessions>
) {
    
}
