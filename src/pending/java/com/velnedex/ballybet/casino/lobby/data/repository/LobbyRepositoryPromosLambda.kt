package com.velnedex.ballybet.casino.lobby.data.repository

// Async block that loads the legacy promotion list
private suspend fun LobbyRepository.fetchLegacyPromotions() = getLegacyPromotionList()
