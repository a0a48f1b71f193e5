/*
 * Carries a nullable event string together with a nullable MicroFrontEndPayload.
 */
package com.velnedex.core.legacy.network.model

class MicroFrontEndMessage(
    val event: String?,
    val payload: MicroFrontEndPayload?
)
