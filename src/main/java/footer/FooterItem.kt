package footer

/** One footer entry: an icon (imageUrl, description), a link (linkText) or a top menu line (title); url is where it leads. */
data class FooterItem(
    val title: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
    val linkText: String? = null,
    val description: String? = null,
    val isFullWidth: Boolean = false,
    // The lobby footer's entry opens outside the app (FooterListItemEntity)
    val isExternal: Boolean = false,
)
