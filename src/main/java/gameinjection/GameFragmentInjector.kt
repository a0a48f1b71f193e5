package gameinjection

import com.velnedex.ballybet.casino.game.presentation.GameFragment

/** The game page's injector, which its Hilt base calls. */
interface GameFragmentInjector {
    fun injectGameFragment(gameFragment: GameFragment)
}
