package com.velnedex.ballybet.casino.lobby.data.repository

import app.bingo.PersonalisedSectionNameProvider
import app.config2.AppSettings
import casino2.FetchSource
import casino2.LobbyNetworkApi
import network.PersonalisedNetworkApi
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGameLobbyCategory
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGameSection
import logging.Logger
import api.ApiResponse
import api.ApiSuccess
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Chooses between the personalised and the standard lobby API on every call from isDarkTheme, so a
 * change to that setting applies to the next fetch.
 */
class SectionsRepository(
    private val lobbyNetworkApi: LobbyNetworkApi,
    private val personalisedNetworkApi: PersonalisedNetworkApi,
    private val casinoConfigurationAPI: AppSettings,
    private val personalisedSectionNameProvider: PersonalisedSectionNameProvider
) : FetchSource {
    override suspend fun getCategoryList(): ApiResponse<Array<CasinoGameLobbyCategory>> {
        Logger.instance.log(
            "[LOBBY_PERSONALISATION] Using personalisation lobby getCategoryList: ${casinoConfigurationAPI.isDarkTheme}"
        )

        return if (casinoConfigurationAPI.isDarkTheme) {
            personalisedNetworkApi.fetchCurrent().also {
                Logger.instance.log("[LOBBY_PERSONALISATION]  Category list : $this")
            }
        } else {
            lobbyNetworkApi.fetchCurrent()
        }
    }

    override suspend fun getAllSections(name: String): Array<CasinoGameSection>? {
        Logger.instance.log(
            "[LOBBY_PERSONALISATION] Using personalisation lobby getAllSections: ${casinoConfigurationAPI.isDarkTheme} - $name"
        )
        // Returns null when the sections request does not succeed.
        return if (casinoConfigurationAPI.isDarkTheme) {
            getAllPersonalisedSections(name)
        } else {
            (lobbyNetworkApi.fetchSectionsByName(name).body as? ApiSuccess)?.data
        }
    }

    /**
     * Game requests for all sections run concurrently. awaitAll keeps the original section order,
     * and a failure in one request cancels the others and is rethrown.
     */
    private suspend fun getAllPersonalisedSections(name: String): Array<CasinoGameSection>? =
        coroutineScope {
            (personalisedNetworkApi.fetchSectionsByName(name).body as? ApiSuccess)?.data
                ?.map { section ->
                    async {
                        if (section.hasGames) {

                            // gameName is read at fetch time, so it must be loaded before sections
                            // are requested.
                            val gameName = personalisedSectionNameProvider.gameName
                            // Without a last played game this section stays empty
                            if (section.layout?.type == "because_you_played_x" && gameName.isEmpty()) {
                                CasinoGameSection.withGames(
                                    section = section,
                                    games = emptyList()
                                )
                            } else {
                                // A failed game request still keeps the section, with an empty
                                // game list rather than dropping it.
                                CasinoGameSection.withGames(
                                    section = section,
                                    games = (personalisedNetworkApi.fetchSectionGames(
                                        params = name,
                                        sectionId = section.entryId,
                                        sectionPersonalizationId = section.personalized
                                    ).body as? ApiSuccess)?.data?.toList() ?: emptyList()
                                )
                            }
                        } else {
                            // Sections without games pass through unchanged and need no extra
                            // request.
                            section
                        }
                    }
                }?.awaitAll()
                ?.toTypedArray()
        }
}
