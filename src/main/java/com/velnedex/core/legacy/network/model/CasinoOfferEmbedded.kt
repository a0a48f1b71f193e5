/*
 * Wraps a nullable list of Gson JsonObject messages, left untyped here.
 */
package com.velnedex.core.legacy.network.model

import com.google.gson.JsonObject

data class CasinoOfferEmbedded(
    val messages: List<JsonObject>?
)
