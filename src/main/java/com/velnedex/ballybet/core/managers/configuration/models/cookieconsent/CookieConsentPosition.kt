package com.velnedex.ballybet.core.managers.configuration.models.cookieconsent

/** Where the cookie consent popup first shows: during onboarding or on the lobby (the consent document's "position"). */
enum class CookieConsentPosition {
    ON_BOARDING,
    LOBBY,
}
