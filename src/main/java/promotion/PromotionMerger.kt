/*
 * Merges two promotions responses into one holding at most a single category.
 */
package promotion

// Keeps only the first category of each response; when both have one, their promotions are joined under the first's metadata.
fun PromotionsResponseEntity.mergeCategories(other: PromotionsResponseEntity): PromotionsResponseEntity {
    val sourceCategory = this.categories?.firstOrNull()
    val destinationCategory = other.categories?.firstOrNull()

    return when {
        // filterNotNull turns a missing first category into an empty list rather than a list
        // holding null.
        destinationCategory == null -> PromotionsResponseEntity(
            listOf(sourceCategory).filterNotNull()
        )

        // Here other's category is kept whole, together with its title, type and columns.
        sourceCategory == null -> PromotionsResponseEntity(
            listOf(destinationCategory)
        )

        else -> {
            // This category's promotions come first: for example, [a, b] plus [c] gives [a, b, c].
            // Null lists count as empty, and duplicates are kept.
            val promotions =
                sourceCategory.promotions.orEmpty() + destinationCategory.promotions.orEmpty()
            PromotionsResponseEntity(
                listOf(
                    PromotionCategoryEntity(
                        title = sourceCategory.title,
                        type = sourceCategory.type,
                        promotions = promotions,
                        columns = sourceCategory.columns,
                    )
                )
            )
        }
    }
}
