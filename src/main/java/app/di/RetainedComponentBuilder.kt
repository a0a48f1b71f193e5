/*
 * Hilt's retained-component manager fills this builder with a SavedStateHandleHolder, then builds
 * the retained ActivityModule.
 */
package app.di

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/** Builds the activity-retained scope ([ActivityModule]) that outlives configuration changes. */
class RetainedComponentBuilder(private val appComponent: AppComponent) : ActivityRetainedComponentBuilder {
    private var holder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(holder: SavedStateHandleHolder): RetainedComponentBuilder =
        apply { this.holder = holder }

    /**
     * checkNotNull throws if savedStateHandleHolder() was not called first.
     */
    override fun build(): ActivityModule = ActivityModule(appComponent, checkNotNull(holder))
}
