package com.velnedex.ballybet.casino.offers.presentation.events.model

/** What an offer tile's page asks of the app in a bridge message's "event". */
enum class OfferEvent {
    URL,
    SHOW_EXTERNAL_CONTENT,
    CLOSE_EXTERNAL_CONTENT,
    SHOW_MORE_INFO,
    SHOW_DEPOSIT
}
