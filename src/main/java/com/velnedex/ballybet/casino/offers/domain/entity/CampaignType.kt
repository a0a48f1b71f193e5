package com.velnedex.ballybet.casino.offers.domain.entity

/** The campaign lists the lobby loads side by side. */
enum class CampaignType {
    OFFERS,
    OFFERS_AND_PROMOS
}
