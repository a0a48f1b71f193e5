package gameinjection

import com.velnedex.ballybet.casino.game.presentation.GameFragment

/** The fragment component as GameFragment's Hilt base sees it. */
interface GameFragmentInjector {
    fun injectGameFragment(fragment: GameFragment)
}
