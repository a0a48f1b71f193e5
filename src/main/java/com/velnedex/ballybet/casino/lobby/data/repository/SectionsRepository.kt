/*
 * Serves the lobby's category list and sections from either the personalised or the standard
 * network API. For personalised layouts, every section that has games gets its games fetched
 * concurrently and attached through CasinoGameSection.withGames. A "because_you_played_x" section
 * is filled only when the shared PersonalisedSectionNameProvider already holds a non-empty game
 * name, so that name has to be fetched before the sections for that section to show games.
 */
package com.velnedex.ballybet.casino.lobby.data.repository

import app.bingo.PersonalisedSectionNameProvider
import casino2.FetchSource
import casino2.LobbyNetworkApi
import network.PersonalisedNetworkApi
import com.velnedex.core.legacy.network.model.categories.Category
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGameSection
import logging.Logger
import api.ApiResponse
import api.ApiSuccess
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import sdk.SharedSdk

/**
 * Chooses between the personalised and the standard lobby API on every call from the lobby personalisation flag, so a
 * change to that setting applies to the next fetch.
 */
class SectionsRepository(
    private val lobbyNetworkApi: LobbyNetworkApi,
    private val personalisedNetworkApi: PersonalisedNetworkApi,
    private val casinoConfigurationAPI: SharedSdk,
    private val personalisedSectionNameProvider: PersonalisedSectionNameProvider
) : FetchSource {
    /**
     * Returns the whole response, including failures, whereas fetchByName unwraps it to the data
     * or null.
     */
    override suspend fun fetchCurrent(): ApiResponse<Array<Category>?>? {
        Logger.instance.log(
            "[LOBBY_PERSONALISATION] Using personalisation lobby getCategoryList: ${casinoConfigurationAPI.personalisation.isEnabled()}"
        )

        return if (casinoConfigurationAPI.personalisation.isEnabled()) {
            personalisedNetworkApi.fetchCategories().also {
                Logger.instance.log("[LOBBY_PERSONALISATION]  Category list : $it")
            }
        } else {
            lobbyNetworkApi.fetchCategories()
        }
    }

    /**
     * Yields null when the response is missing or is not an ApiSuccess.
     */
    override suspend fun fetchByName(name: String): Array<CasinoGameSection>? {
        Logger.instance.log(
            "[LOBBY_PERSONALISATION] Using personalisation lobby getAllSections: ${casinoConfigurationAPI.personalisation.isEnabled()} - $name"
        )
        return if (casinoConfigurationAPI.personalisation.isEnabled()) {
            getAllPersonalisedSections(name)
        } else {
            (lobbyNetworkApi.fetchSections(name)?.body as? ApiSuccess)?.data
        }
    }

    /**
     * coroutineScope makes every per-section fetch a child job, and awaitAll keeps the sections in
     * their fetched order. If any fetch throws, the siblings are cancelled and the exception is
     * rethrown.
     */
    private suspend fun getAllPersonalisedSections(name: String): Array<CasinoGameSection>? =
        coroutineScope {
            (personalisedNetworkApi.fetchSections(name)?.body as? ApiSuccess)?.data
                ?.map { section ->
                    async {
                        if (section.hasGames) {

                            // The name is read at fetch time, so its value when this runs decides
                            // the outcome.
                            val gameName = personalisedSectionNameProvider.gameName
                            // Without a last played game this section stays empty
                            if (section.layout?.type == "because_you_played_x" && gameName.isEmpty()) {
                                CasinoGameSection.withGames(
                                    originalSection = section,
                                    games = emptyList()
                                )
                            } else {
                                // A failed or empty games response gives the section an empty game
                                // list rather than dropping it.
                                CasinoGameSection.withGames(
                                    originalSection = section,
                                    games = (personalisedNetworkApi.fetchGames(
                                        layoutId = name,
                                        sectionId = section.entryId,
                                        loggedIn = section.personalized
                                    )?.body as? ApiSuccess)?.data?.toList() ?: emptyList()
                                )
                            }
                        } else {
                            // Sections without games are returned as they are, with no games
                            // request.
                            section
                        }
                    }
                }?.awaitAll()
                ?.toTypedArray()
        }
}
