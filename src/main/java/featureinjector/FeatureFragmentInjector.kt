package featureinjector

import com.velnedex.ballybet.features.devconfig.feature.FeatureFragment

/** The fragment component as FeatureFragment's Hilt base sees it. */
interface FeatureFragmentInjector {
    fun injectFeatureFragment(fragment: FeatureFragment)
}
