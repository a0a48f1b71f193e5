/*
 * Immutable holder for a navigation category, where a null availability differs from an empty
 * list.
 */
package section.model

data class InGameNavCategoryEntity(
    val id: String,
    val name: String,
    val title: String,
    val url: String,
    val availability: List<String>?
)
