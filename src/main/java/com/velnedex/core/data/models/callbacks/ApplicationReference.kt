/*
 * Defines an activity lifecycle callback that carries a sealed state type. It also adds a hook
 * that picks the default Environment from an IEnvironment.
 */
package com.velnedex.core.data.models.callbacks

import android.app.Activity
import android.os.Bundle

import com.velnedex.core.sdk.configuration.Environment
import com.velnedex.core.sdk.configuration.IEnvironment

interface ApplicationReference {

    interface OnActivityLifecycleCallback {
        fun onActivityStateChanged(activity: Activity, state: ActivityLifecycleState)
    }

    /**
     * Sealed so a when over states can be exhaustive. The Bundle arguments of ActivityCreated and
     * ActivitySaveInstanceState are not declared as properties, so receivers cannot read them.
     */
    sealed class ActivityLifecycleState {
        class ActivityCreated(bundle: Bundle?) : ActivityLifecycleState()
        object ActivityStarted : ActivityLifecycleState()
        object ActivityResumed : ActivityLifecycleState()
        object ActivityPaused : ActivityLifecycleState()
        class ActivitySaveInstanceState(bundle: Bundle) : ActivityLifecycleState()
        object ActivityStopped : ActivityLifecycleState()
        object ActivityDestroyed : ActivityLifecycleState()
    }

    fun getDefaultEnvironment(environment: IEnvironment): Environment
}
