package com.velnedex.ballybet.libraries.mfe_kit.model

/** Where a micro-app asks the app to navigate. */
enum class NavigationTarget {
    RESPONSIBLE_GAMING,
    MODERN_SLAVERY,
    OpenHome,
    OpenLobby,
    OpenSearch,
    NavigateToGameInfo,
}
