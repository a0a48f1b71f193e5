package com.velnedex.ballybet.casino.lobby.domain.entity

/** What a tile of the lobby's offers and promotions carousel shows: an offer's page or a promotion's banner. */
enum class OfferPromotionType { OFFER, PROMOTION }
