/*
 * Wraps the nullable list of promotion categories in a promotions response.
 */
package promotion

data class PromotionsResponseEntity(
    val categories: List<PromotionCategoryEntity>?
)
