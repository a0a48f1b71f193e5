/*
 * Holds popup titles and bodies read by Gson for boundary, spend limit and new-limit confirmation
 * messages, each left null if its key is absent.
 */
package com.velnedex.ballybet.core.managers.configuration.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * No parameter has a default, so code that builds this directly must pass all seven values, even
 * if null.
 */
data class XmppMessagesConfiguration(
    @SerializedName("outsideBoundaryPopupBody") val outsideBoundaryPopupBody: String?,
    @SerializedName("spendLimitPopupTitle") val spendLimitPopupTitle: String?,
    @SerializedName("spendLimitPopupBody") val spendLimitPopupBody: String?,
    @SerializedName("spendLimitPopupBodyWithAllowance") val spendLimitPopupBodyWithAllowance: String?,
    @SerializedName("spendLimitPopupBodyWithRemainingAllowance") val spendLimitPopupBodyWithRemainingAllowance: String?,
    @SerializedName("confirmNewLimitPopupTitle") val confirmNewLimitPopupTitle: String?,
    @SerializedName("confirmNewLimitPopupBody") val confirmNewLimitPopupBody: String?,
) : Serializable
