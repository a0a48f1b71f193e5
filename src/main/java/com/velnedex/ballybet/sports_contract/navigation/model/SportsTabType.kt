package com.velnedex.ballybet.sports_contract.navigation.model

/** The sportsbook's tabs as the bottom menu shows them; NONE when the page shown is no tab (a deep-linked path). */
enum class SportsTabType {
    HOME,
    LIVE,
    EXPLORE,
    BETS,
    NONE,
}
