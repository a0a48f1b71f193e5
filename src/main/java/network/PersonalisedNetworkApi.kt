/*
 * Declares suspend calls for personalised lobby content: categories, a layout's sections, extra
 * data, and a layout's games, optionally for one section, logged in or out.
 */
package network

import com.velnedex.ballybet.casino.lobby.data.model.CasinoGame
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.categories.Category
import api.ApiResponse
import lobby.buckets.BecauseYouPlayedData

/** The content service's personalised lobby; CasinoRepository calls it for the site and member. */
interface PersonalisedNetworkApi {
    /**
     * Both the response and its data are nullable, so callers must check each.
     */
    suspend fun fetchCategories(): ApiResponse<Array<Category>?>?

    suspend fun fetchSections(layoutId: String): ApiResponse<Array<CasinoGameSection>?>?

    suspend fun fetchPersonalisedExtraData(): ApiResponse<BecauseYouPlayedData?>?

    suspend fun fetchGames(layoutId: String, sectionId: String?, loggedIn: Boolean): ApiResponse<Array<CasinoGame>?>?
}
