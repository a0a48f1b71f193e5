/*
 * Describes onboarding content: left and right button titles and routes, induction items, plus
 * optional gradient colors, background image and style.
 */
package com.velnedex.core.legacy.network.model

data class OnboardingInduction(
    val gradientColors: List<String>?,
    val titleForLeftButton: String,
    val routeForLeftButton: String,
    val titleForRightButton: String,
    val routeForRightButton: String,
    val backgroundImage: String?,
    val inductionItems: List<InductionItem>,
    val style: OnboardingStyle?
)
