/*
 * Top-level reality check reply: links, a result count and the embedded sessions, each nullable.
 */
package com.velnedex.core.legacy.network.model

class RealityCheckResponse (
    val _links:Links?,
    val totalResults:Int?,
    val _embedded: RealityCheckEmbedded?
)
