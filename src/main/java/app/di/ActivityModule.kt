/*
 * Holds the state of one retained activity scope: the application component, the SavedStateHandle
 * holder and a retained lifecycle. It hands out builders for per-activity components that share
 * that state. RetainedComponentBuilder creates it.
 */
package app.di

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent

/**
 * The activity-retained scope (Hilt's ActivityRetainedC): kept across configuration changes, it
 * builds one [ActivityComponent] per activity instance.
 */
class ActivityModule(
    val appComponent: AppComponent,
    val savedStateHandleHolder: SavedStateHandleHolder
) : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * One lifecycle per retained scope, shared by every activity component this module builds.
     */
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    /**
     * Returns a new builder on each call.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        // The activity argument is ignored, so the built component depends only on the app
        // component and this retained scope.
        override fun activity(activity: Activity): ActivityComponentBuilder = this
        // this@ActivityModule passes the retained scope itself, not the anonymous builder.
        override fun build(): ActivityComponent = ActivityComponent(appComponent, this@ActivityModule)
    }
}
