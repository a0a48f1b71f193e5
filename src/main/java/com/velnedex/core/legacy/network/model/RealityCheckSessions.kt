/*
 * Describes one reality check session; every field is nullable, and times and durations are kept
 * as raw strings.
 */
package com.velnedex.core.legacy.network.model

import com.google.gson.JsonObject

class RealityCheckSessions(
    val _links: JsonObject?,
    val clientSessionId: String?,
    val endTime: String?,
    val finished: Boolean?,
    val remainingDuration: String?,
    val startTime: String?,
    val totalPlayDuration: String?
) {
    
}
