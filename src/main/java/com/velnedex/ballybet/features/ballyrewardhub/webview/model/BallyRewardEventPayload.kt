/*
 * Gson-mapped payload with a nullable target string under "to" and a nullable open-new-tab flag,
 * both mutable.
 */
package com.velnedex.ballybet.features.ballyrewardhub.webview.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class BallyRewardEventPayload(
    @SerializedName("to")
    var to: String? = null,

    @SerializedName("openNewTab")
    var openNewTab: Boolean? = null
) : Serializable
