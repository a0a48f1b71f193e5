/*
 * Holds an optional event name and a JSON payload, which must be set before reading.
 */
package com.velnedex.core.legacy.lobby.casino

import com.google.gson.JsonObject

class PromotionEvent {
    var event: String? = null
    lateinit var payload: JsonObject
}
