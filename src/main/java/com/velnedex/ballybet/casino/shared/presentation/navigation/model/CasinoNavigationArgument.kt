/*
 * Opening arguments for casino screens. Each one is a Parcelable that holds one string, so
 * CasinoNavigator.toBundle stores it with putParcelable under the caller's key, such as
 * promo_url_key.
 */
package com.velnedex.ballybet.casino.shared.presentation.navigation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a casino screen is opened with; the Navigator puts it in the destination's arguments. */
sealed class CasinoNavigationArgument : Parcelable {
    @Parcelize
    data class CashGame(val name: String) : CasinoNavigationArgument()

    @Parcelize
    data class DemoGame(val name: String) : CasinoNavigationArgument()

    @Parcelize
    data class GameInformation(val gameName: String) : CasinoNavigationArgument()

    @Parcelize
    data class LobbyCategory(val category: String) : CasinoNavigationArgument()

    /**
     * Holds the offer page's url. BasePromotionsFragment passes it for both offer routes under
     * promo_url_key.
     */
    @Parcelize
    data class OfferInfo(val value: String) : CasinoNavigationArgument()

    @Parcelize
    data class PromotionInfo(val url: String) : CasinoNavigationArgument()
}
