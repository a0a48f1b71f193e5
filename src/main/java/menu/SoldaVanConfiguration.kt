/*
 * Groups a banner link, header, expandable menu entries and an optional shortcuts flag.
 */
package menu

data class SoldaVanConfiguration(
    val bannerNavigationLink: String?,
    val soldaVanHeader: String?,
    val expandableMenuList: ArrayList<ExpandableMenuElementData>,
    val showSpanishShortcuts: Boolean?
)
