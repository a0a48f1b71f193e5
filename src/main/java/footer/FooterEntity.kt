/*
 * Holds the footer's title, main text and three item lists.
 */
package footer

data class FooterEntity(
 val title: String?,
 val iconList: ArrayList<FooterListItemEntity>,
 val linkList: ArrayList<FooterListItemEntity>,
 val footerMainText: String?,
 val footerTopListMenu: ArrayList<FooterListItemEntity>,
)
