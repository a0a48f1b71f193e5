package com.velnedex.ballybet.casino.offersinfo.presentation.events.model

/** What the offer-info page asks of the app in a bridge message's "event". */
enum class OfferInfoEvent {
    URL,
    SHOW_EXTERNAL_CONTENT,
    CLOSE_EXTERNAL_CONTENT,
    SHOW_MORE_INFO,
    SHOW_DEPOSIT
}
