package com.velnedex.ballybet.features.account.domain.entities

/**
 * The fit-to-play popup's texts and images, with an empty string for each one the config lacks.
 */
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
)
