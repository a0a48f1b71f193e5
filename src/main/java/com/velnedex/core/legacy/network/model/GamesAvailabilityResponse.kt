package com.velnedex.core.legacy.network.model

import com.google.gson.JsonObject

/**
 * Starts null and stays null until something assigns the parsed object.
 */
class GamesAvailabilityResponse {
    // Raw JSON of the games availability
    var gamesAvailability: JsonObject? = null
}
