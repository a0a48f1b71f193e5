/*
 * Copies eight PromotionsMeta fields by name into a new PromotionsMetaModel. The result type is
 * PromotionsMetaModel and not FooterEntity, and no field is transformed.
 */
package footer

import app.provider.PromotionsMeta
import promotions.PromotionsMetaModel

fun PromotionsMeta.toFooterEntity(): PromotionsMetaModel {
    return PromotionsMetaModel(
        footerMainText = this.footerMainText,
        title = this.title,
        linkList = this.linkList,
        iconList = this.iconList,
        footerTopListMenu = this.footerTopListMenu,
        countryContactInformation = this.countryContactInformation,
        sportsbookUrlDetails = this.sportsbookUrlDetails,
        casinoUrlDetails = this.casinoUrlDetails
    )
}
