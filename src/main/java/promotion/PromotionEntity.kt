/*
 * Describes one promotion: links, image with scale, devices and optional priority.
 */
package promotion

data class PromotionEntity(
    val title: String,
    val path: String,
    val image: String,
    val url: String,
    val devices: List<String>,
    val size: ImageScale,
    val displayPriority: Int?,
)
