/*
 * Gson-mapped, serializable message pairing an optional event with an optional payload, each read
 * from its JSON key.
 */
package com.velnedex.ballybet.features.ballyrewardhub.webview.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class BallyRewardEventMessage(
    @SerializedName("event")
    val event: BallyRewardEvent? = null,
    @SerializedName("payload")
    val payload: BallyRewardEventPayload? = null
) : Serializable
