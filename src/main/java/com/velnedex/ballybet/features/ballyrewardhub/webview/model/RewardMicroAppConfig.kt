/*
 * Serializable, Gson-mapped settings handed to the reward web client: login status, gaming token,
 * member id, site name, and base and payments URLs.
 */
package com.velnedex.ballybet.features.ballyrewardhub.webview.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * All six fields are non-null and have no defaults, so Kotlin callers must supply each one.
 */
data class RewardMicroAppConfig(
    @SerializedName("isLoggedIn")
    val isLoggedIn: Boolean,
    @SerializedName("gamingToken")
    val gamingToken: String,
    @SerializedName("memberId")
    val memberId: Int,
    @SerializedName("siteName")
    val siteName: String,
    @SerializedName("baseUrl")
    val baseUrl: String,
    @SerializedName("paymentsUrl")
    val paymentsUrl: String
) : Serializable
