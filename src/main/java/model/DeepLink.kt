package model

import com.velnedex.ballybet.sports_contract.navigation.model.SportsTabType

/** Where the sports page starts: a tab, a path inside the sportsbook, or its own start. */
sealed class DeepLink {
    data object None : DeepLink()

    data class Tab(val tab: SportsTabType) : DeepLink() {
        fun route(): SportsTabType = tab
    }

    data class Path(val path: String) : DeepLink()

    /** The page's "deepLink" start parameter: the tab's route name (as the menu sends it) or the path. */
    fun toParam(): String = when (this) {
        None -> ""
        is Tab -> tab.name.lowercase()
        is Path -> path
    }
}
