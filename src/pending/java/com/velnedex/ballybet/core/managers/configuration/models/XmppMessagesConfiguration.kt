package com.velnedex.ballybet.core.managers.configuration.models

import yj.b_2
import java.io.Serializable

/**
 * Popup texts are nullable but have no defaults, so every argument must be passed, even when null.
 */
data class XmppMessagesConfiguration(
    @b_2("outsideBoundaryPopupBody") val outsideBoundaryPopupBody: String?,
    @b_2("spendLimitPopupTitle") val spendLimitPopupTitle: String?,
    @b_2("spendLimitPopupBody") val spendLimitPopupBody: String?,
    @b_2("spendLimitPopupBodyWithAllowance") val spendLimitPopupBodyWithAllowance: String?,
    @b_2("spendLimitPopupBodyWithRemainingAllowance") val spendLimitPopupBodyWithRemainingAllowance: String?,
    @b_2("confirmNewLimitPopupTitle") val confirmNewLimitPopupTitle: String?,
    @b_2("confirmNewLimitPopupBody") val confirmNewLimitPopupBody: String?,
) : Serializable
