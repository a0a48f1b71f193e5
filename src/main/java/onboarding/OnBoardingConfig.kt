package onboarding

/** The onboarding pages as OnBoardingManager builds them from the onboarding document, urls resolved. */
data class OnBoardingConfig(
    val title: String?,
    val lightImage: OnBoardingImageConfig,
    val darkImage: OnBoardingImageConfig,
    val onBoardingItems: List<OnBoardingItem>,
    val skipEnabled: Boolean,
    val closeEnabled: Boolean,
    val backgroundImageUrl: String?,
    val logoUrl: String,
    val url: String?,
    val showInductionInApp: Boolean,
)

/** One theme's (light or dark) image and logo. */
data class OnBoardingImageConfig(val imageUrl: String, val logoUrl: String)

/** One onboarding page's image. */
data class OnBoardingItem(val imageUrl: String)
