package com.velnedex.ballybet.casino.lobby.data.repository

import app.bingo.PersonalisedSectionNameProvider
import network.PersonalisedNetworkApi
import providers.GameNameProvider
import api.ApiSuccess
import sdk.SharedSdk

class BecauseYouPlayedRepository(
    private val personalisedApi: PersonalisedNetworkApi,
    private val sharedSdk: SharedSdk
) : GameNameProvider,
    PersonalisedSectionNameProvider {

    override var gameName: String = ""

    /**
     * Does nothing unless lobby personalisation is on, leaving gameName as it was.
     */
    override suspend fun fetchGameNameWhenYouPlayedX() {
        if (!sharedSdk.personalisation.isEnabled()) {
            return
        }
        val response = personalisedApi.fetchPersonalisedExtraData()
        val body = response?.body

        // A failed request keeps the previous name
        if (body is ApiSuccess) {
            // A success with no name resets gameName to "", which SectionsRepository treats as
            // having no last played game.
            gameName = body.data?.sectionNames?.becauseYouPlayedX ?: ""
        }
    }
}
