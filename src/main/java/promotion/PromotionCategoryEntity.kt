/*
 * Holds one promotion category: optional title and type, promotions and column count.
 */
package promotion

data class PromotionCategoryEntity(
    val title: String?,
    val type: String?,
    val promotions: List<PromotionEntity>?,
    val columns: Int,
)
