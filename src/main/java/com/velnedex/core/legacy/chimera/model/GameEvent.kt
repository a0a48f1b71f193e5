/*
 * Pairs an event name with its JSON payload.
 */
package com.velnedex.core.legacy.chimera.model

import com.google.gson.JsonObject

class GameEvent(val event: String, val payload: JsonObject)
