/*
 * Collects the fragment from Hilt's fragment manager, then builds a FragmentInjector that shares
 * the app, retained and activity components passed in here.
 */
package app.di

import androidx.fragment.app.Fragment
import app.fragment.FragmentHost
import dagger.hilt.android.internal.builders.FragmentComponentBuilder

/** Builds one [FragmentInjector] per fragment instance (Hilt's FragmentCBuilder). */
class FragmentSubcomponent(
    val appComponent: AppComponent,
    val module: ActivityModule,
    val activityComponent: ActivityComponent
) : FragmentComponentBuilder {
    private var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentSubcomponent = apply { this.fragment = fragment }

    override fun build(): FragmentInjector {
        // Throws IllegalStateException if fragment() was not called before build().
        val fragment = checkNotNull(fragment)
        return FragmentInjector(appComponent, module, activityComponent, FragmentHost(fragment), fragment)
    }
}
