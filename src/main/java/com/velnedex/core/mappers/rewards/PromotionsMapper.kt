/*
 * Flattens a promotions response into lobby tiles. Each category adds, in category order, whatever
 * checkPromotionValidity returns for the paired token string.
 */
package com.velnedex.core.mappers.rewards

import com.velnedex.core.legacy.lobby.casino.checkPromotionValidity
import com.velnedex.core.legacy.network.model.CasinoPromotionsResponse
import com.velnedex.core.legacy.network.model.LobbyTile
import java.text.ParseException

class PromotionsMapper {
    /**
     * A ParseException from the validity check is not caught here.
     */
    @Throws(ParseException::class)
    fun map(input: Pair<CasinoPromotionsResponse, String>): List<LobbyTile> {
        val (response, tokenWl) = input
        val result: MutableList<LobbyTile> = mutableListOf()
        response.categories.forEach {
            val valid = it.checkPromotionValidity(tokenWl)
            if (valid.isNotEmpty()) {
                result.addAll(valid)
            }
        }
        return result
    }
}
