package onboarding

/**
 * The onboarding document (on-boarding/InductionConfiguration.json under the assets url) as it
 * comes; paths are relative. Every field may be missing.
 */
data class PromotionsMeta(
    val title: String? = null,
    val link: String? = null,
    val darkLogoUrl: String? = null,
    val lightLogoUrl: String? = null,
    val darkImageUrl: String? = null,
    val lightImageUrl: String? = null,
    val items: List<Item> = emptyList(),
    val skipEnabled: Boolean? = null,
    val closeEnabled: Boolean? = null,
    val backgroundPath: String? = null,
    val logoPath: String? = null,
    val requiredFlag: String? = null,
) {
    data class Item(val path: String = "")
}
