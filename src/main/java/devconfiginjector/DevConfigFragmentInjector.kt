package devconfiginjector

import com.velnedex.ballybet.features.devconfig.main.DevConfigFragment

/** The fragment component as DevConfigFragment's Hilt base sees it. */
interface DevConfigFragmentInjector {
    fun injectDevConfigFragment(fragment: DevConfigFragment)
}
