package com.velnedex.ballybet.casino.lobby.data.repository

import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import app.offers.model.CampaignEntity

// Async block that loads the campaign data for the given type
private suspend fun LobbyRepository.fetchCampaignForType(type: CampaignType): CampaignEntity = getCampaignEntity(type)
