package app.provider

import footer.FooterListItemEntity

/** The footer configuration document (configs/footer.json): its title, icons, links, top menu and main text. */
class FooterConfig(
    val title: String? = null,
    val iconList: ArrayList<FooterListItemEntity> = ArrayList(),
    val linkList: ArrayList<FooterListItemEntity> = ArrayList(),
    val footerMainText: String? = null,
    val footerTopListMenu: ArrayList<FooterListItemEntity> = ArrayList(),
)
