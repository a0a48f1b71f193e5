package com.velnedex.ballybet.features.account.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The fit-to-play popup's texts and images, with an empty string for each one the config lacks.
 * It travels to the popup in its arguments.
 */
@Parcelize
data class FitToPlayConfigurationsEntity(
    val memberId: String,
    val fitToPlayTitle: String,
    val fitToPlayTitleWithUser: String,
    val fitToPlayDesc: String,
    val fitToPlayDescWithUser: String,
    val confirmButton: String,
    val confirmButtonWithUser: String,
    val cancelButton: String,
    val cancelButtonWithUser: String,
    val backgroundImage: String,
    val fitToPlayImage: String,
) : Parcelable
