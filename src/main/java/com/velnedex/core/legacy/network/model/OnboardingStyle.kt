/*
 * Nullable remote styles, held by OnboardingInduction.style, for close button, title, both
 * buttons, footer logo and footer text.
 */
package com.velnedex.core.legacy.network.model

data class OnboardingStyle(
    val closeButtonStyle: RemoteImageStyle?,
    val titleStyle: RemoteTextStyle?,
    val leftButtonStyle: RemoteButtonStyle?,
    val rightButtonStyle: RemoteButtonStyle?,
    val footerLogoStyle: RemoteImageStyle?,
    val footerStyle: RemoteTextStyle?
)
