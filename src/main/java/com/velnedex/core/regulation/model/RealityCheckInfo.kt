/*
 * Holds a reality check's remaining duration, elapsed time and acknowledge URL.
 */
package com.velnedex.core.regulation.model

data class RealityCheckInfo(val remainingDuration: Long,
                            val elapsedTime: Long,
                            val acknowledgeUrl: String)
