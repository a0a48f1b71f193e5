package com.velnedex.ballybet.features.ballyrewardhub.rewards.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Holds the consent flag returned by BallyGalvoLixApi.getOptIn.
 */
data class OptInResponse(
    @SerializedName("consented")
    val consented: Boolean,
) : Serializable
