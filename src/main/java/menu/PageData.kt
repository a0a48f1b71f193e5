/*
 * Holds a page image URL; toString labels it Page, not PageData.
 */
package menu

data class PageData(
    val imageUrl: String
) {
    override fun toString(): String {
        return "Page(imageUrl=$imageUrl)"
    }
}
