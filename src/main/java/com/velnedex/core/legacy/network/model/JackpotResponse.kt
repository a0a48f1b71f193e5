/*
 * Wraps one nullable JackpotData, so readers must handle a missing payload.
 */
package com.velnedex.core.legacy.network.model

class JackpotResponse(
    val data: JackpotData?
)
