/*
 * Filters casino game sections by a highlights check and a login-dependent layout rule, flattens
 * the kept sections into one game list, drops the excluded game by name, and stamps each game's
 * availability from the data store. The extension functions forward to the same top-level
 * functions.
 */
package com.velnedex.core.utils

import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.preferences.SharedPreferenceManager

/**
 * onEach returns the same game objects that flatMap collected, so the available flag is set on the
 * caller's game instances, not on copies.
 */
fun mapGames(sections: List<CasinoGameSection>, gameToExclude: String?, hideHighlight: Boolean): List<CasinoGame> =
        sections
            .filter { !(hideHighlight && it.name?.contains("highlights") == true) && canBeFiltered(it) }
            .flatMap { it.games ?: listOf() }
            .filter { gameToExclude == null || it.name != gameToExclude }
            .onEach { it.available = GameDataStoreManager.checkGameAvailability(it.name)}

/**
 * A section passes when it has no layout or its layout has no show; otherwise a stored member id
 * requires loggedIn, and no member id requires loggedOut.
 */
fun canBeFiltered(gameSection: CasinoGameSection) =
        gameSection.layout?.run {
            type
            show?.run {
                val memberExists = SharedPreferenceManager.memberId.exists()
                (memberExists && loggedIn) || (!memberExists && loggedOut)
            }
        } ?: true

fun isDFGame(gameName: String) = gameName.contains("js-dfg")

@JvmName("canBeFilteredOf")
fun CasinoGameSection.canBeFiltered() = canBeFiltered(this)

@JvmName("mapGamesOf")
fun List<CasinoGameSection>.mapGames(gameToExclude: String?, hideHighlight: Boolean) = mapGames(this, gameToExclude, hideHighlight)
@JvmName("isDFGameOf")
fun String.isDFGame() = isDFGame(this)
