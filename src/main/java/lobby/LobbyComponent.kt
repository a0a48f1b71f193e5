package lobby

import com.velnedex.ballybet.casino.lobby.presentation.LobbyFragment

/** The fragment component as LobbyFragment's Hilt base sees it. */
interface LobbyComponent {
    fun inject(fragment: LobbyFragment)
}
