package ingamenavinjection

import com.velnedex.ballybet.casino.ingamenav.presentation.InGameNavFragment

/** The fragment component as InGameNavFragment's Hilt base sees it. */
interface InGameNavInjector {
    fun injectInGameNavFragment(fragment: InGameNavFragment)
}
