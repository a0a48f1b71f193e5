package microapp

import com.velnedex.ballybet.features.devconfig.microapp.MicroAppFragment

/** The fragment component as MicroAppFragment's Hilt base sees it. */
interface MicroAppFragmentEntryPoint {
    fun inject(fragment: MicroAppFragment)
}
