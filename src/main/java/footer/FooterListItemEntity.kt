package footer

/**
 * One entry of the footer document (configs/footer.json): an icon (imageUrl, description), a link
 * (linkText) or a top menu line (title); name is where it leads (a page of the site, a full url,
 * or "settings" for the app's settings), opened outside the app when isExternal.
 */
data class FooterListItemEntity(
    val title: String? = null,
    val imageUrl: String? = null,
    val name: String? = null,
    val linkText: String? = null,
    val description: String? = null,
    val isExternal: Boolean = false,
)

/** The footer's icons are its document's entries. */
typealias FooterImageResource = FooterListItemEntity

/** The entry as the footer component draws it. */
fun FooterListItemEntity.toFooterEntity() = FooterItem(title, imageUrl, name, linkText, description, isExternal = isExternal)

/** The tapped entry back as the document gives it. */
fun FooterItem.toFooterTile() = FooterListItemEntity(title, imageUrl, url, linkText, description, isExternal)
