package com.velnedex.ballybet.features.account.domain.models

/** How the login screen lays itself out (the brand's choices). */
data class LoginLayoutConfigurationsEntity(
    val showTitle: Boolean = true,
    val showInputBorder: Boolean = false,
    val useRectangleInputs: Boolean = false,
    val useThemedStrongAuthColor: Boolean = true,
    val centerComplianceLogo: Boolean = true,
    val useDefaultLogo: Boolean = true,
    val joinNowText: String = "Join now",
    val dividerColor: Long = 0xFFC4C9D4,
)
