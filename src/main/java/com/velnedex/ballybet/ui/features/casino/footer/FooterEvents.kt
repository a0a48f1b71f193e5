package com.velnedex.ballybet.ui.features.casino.footer

import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty

/** The footer links that are tracked: the names each event covers, with the event and its label. */
object FooterEvents {
    class Event(val links: List<String>, val event: FireBaseEventProperty.EventName, val label: FireBaseEventProperty.Label)

    val list = listOf(
        Event(listOf("responsible-gaming"), FireBaseEventProperty.EventName.CLICK_PLAY_RESPONSIBLY, FireBaseEventProperty.Label.PLAY_RESPONSIBLY),
        Event(listOf("help", "faq"), FireBaseEventProperty.EventName.CLICK_HELP_AND_FAQ, FireBaseEventProperty.Label.HELP_AND_FAQ),
    )
}
