package model

import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.lobby.domain.entity.OfferPromotionType

/**
 * A tile of the lobby's offers and promotions carousel: the page it shows or opens, its height
 * (scale, in dp), its place, a promotion's banner image (empty for an offer) and its name.
 */
data class PromotionItem(
    val url: String,
    val scale: Float,
    val priority: Int,
    val image: String,
    val type: OfferPromotionType,
    val identifier: String,
) {
    val id: String get() = identifier

    val height get() = scale.dp
}
