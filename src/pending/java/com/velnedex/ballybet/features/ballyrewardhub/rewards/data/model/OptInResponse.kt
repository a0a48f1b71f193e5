package com.velnedex.ballybet.features.ballyrewardhub.rewards.data.model

import yj.b_2
import java.io.Serializable

/**
 * Holds the consent flag returned by BallyGalvoLixApi.getOptIn.
 */
data class OptInResponse(
    @b_2("consented")
    val consented: Boolean,
) : Serializable
