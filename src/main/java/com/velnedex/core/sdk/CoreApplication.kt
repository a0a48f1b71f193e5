/*
 * Android Application base class that sets up shared SDK state and passes activity lifecycle
 * events on. onCreate stores this instance and the subclass-supplied configurations in companion
 * properties. It then starts a background thread that initialises Boilerplate, installs the Rx
 * main-thread scheduler, runs startup actions and calls doBackgroundJobOnCreate. The companion
 * accessors read lateinit properties, so using them before onCreate throws. Activity callbacks
 * record the simple names of created activities and forward every state change to the optional
 * lifecycleCallback.
 */
package com.velnedex.core.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.Toast

import com.velnedex.core.data.models.callbacks.ApplicationReference
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.legacy.login.LoginErrorHandlerOverride
import com.velnedex.core.location.handler.ILocationHandler
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.configuration.SdkConfiguration
import com.velnedex.core.sdk.configuration.StartupActionHolder
import com.velnedex.core.sdk.configuration.VentureConfiguration
import com.velnedex.core.sdk.configuration.VentureType
import com.velnedex.core.sdk.features.SdkFeature
import com.velnedex.core.service.Xmpp
import com.google.android.gms.location.LocationRequest

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers

import uk.co.elrara.android.boilerplate.Boilerplate

abstract class CoreApplication : Application(), Application.ActivityLifecycleCallbacks {
    companion object {
        @get:JvmName("instance") @set:JvmName("instance")
        lateinit var instance: CoreApplication
        @get:JvmName("configuration") @set:JvmName("configuration")
        lateinit var configuration: SdkConfiguration
        @get:JvmName("ventureConfiguration") @set:JvmName("ventureConfiguration")
        lateinit var ventureConfiguration: VentureConfiguration
        fun getInstance(): CoreApplication = instance
        fun getConfiguration(): SdkConfiguration = configuration
        fun getVentureConfiguration(): VentureConfiguration = ventureConfiguration
        lateinit var loginErrorHandlerOverride: LoginErrorHandlerOverride
        var mainActivityStarted = false
        /**
         * Names are added on create and removed on destroy. Because this is a list, two live
         * instances of one activity add two entries, and one destroy removes only one, so
         * isActivityRunning stays true until both are gone.
         */
        private val activeActivities = mutableListOf<String>()

        /**
         * A feature counts as enabled when the venture map holds a non-null entry for it; a null
         * map means no feature is enabled.
         */
        fun hasFeature(feature: SdkFeature) =
            ventureConfiguration.sdkFeatureConfigurations?.get(feature) != null

        fun isActivityRunning(name: String) = activeActivities.contains(name)

        /**
         * Reads the lateinit instance, so it only works after onCreate has assigned it.
         */
        fun showToast(message: String?) = Toast.makeText(instance.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    open fun doBackgroundJobOnCreate() {}

    abstract fun getVentureType(): VentureType

    @get:JvmName("ventureType")
    val ventureType: VentureType get() = getVentureType()

    abstract fun getSdkConfiguration(): SdkConfiguration

    abstract fun getVentureConfiguration(): VentureConfiguration

    abstract fun getLocationHandler(locationRequest: LocationRequest): ILocationHandler

    abstract fun getLoginErrorHandlerOverride(): LoginErrorHandlerOverride

    var lifecycleCallback: ApplicationReference.OnActivityLifecycleCallback? = null

    /**
     * Each entry is a function reference run in list order; here it is only Xmpp::startService.
     */
    val appStartupAction: StartupActionHolder = object : StartupActionHolder {
        override fun getStartupActions(): List<() -> Unit> =
            arrayListOf(
                Xmpp::startService
            )
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the subclass getters run, so they may read instance;
        // getVentureConfiguration runs after configuration is set and may read it.
        instance = this
        registerActivityLifecycleCallbacks(this)
        configuration = getSdkConfiguration()
        ventureConfiguration = getVentureConfiguration()
        loginErrorHandlerOverride = getLoginErrorHandlerOverride()
        // Everything in this thread runs off the main thread, so startup actions and
        // doBackgroundJobOnCreate may still be running after the first activity is created.
        Thread {
            Boilerplate.init(this, false, "GSLOG")
            // Main thread scheduler posting asynchronous messages
            RxAndroidPlugins.setInitMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper(), true) }
            // The app's own actions run before the venture configuration's actions.
            runStartupActions(
                arrayListOf(
                    appStartupAction,
                    ventureConfiguration
                )
            )
            doBackgroundJobOnCreate()
        }.start()
    }

    fun runStartupActions(startupActionHolders: List<StartupActionHolder>) {
        // Login data and the verified-location preference are reset before any action runs, so
        // each process start begins without them.
        DefaultApiManager.clearLoginData(true)
        SharedPreferenceManager.locationVerified.drop()
        startupActionHolders.forEach {
            // A holder that returns null is skipped; an action that throws stops all the actions
            // after it.
            it.getStartupActions()?.forEach { action -> action.invoke() }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        activeActivities.add(activity.javaClass.simpleName)
        lifecycleCallback?.onActivityStateChanged(
            activity,
            ApplicationReference.ActivityLifecycleState.ActivityCreated(
                bundle
            )
        )
    }

    override fun onActivityStarted(activity: Activity) {
        lifecycleCallback?.onActivityStateChanged(
            activity,
            ApplicationReference.ActivityLifecycleState.ActivityStarted
        )
    }

    override fun onActivityResumed(activity: Activity) {
        lifecycleCallback?.onActivityStateChanged(
            activity,
            ApplicationReference.ActivityLifecycleState.ActivityResumed
        )
    }

    override fun onActivityPaused(activity: Activity) {
        lifecycleCallback?.onActivityStateChanged(
            activity,
            ApplicationReference.ActivityLifecycleState.ActivityPaused
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        lifecycleCallback?.onActivityStateChanged(
            activity,
            ApplicationReference.ActivityLifecycleState.ActivitySaveInstanceState(
                outState
            )
        )
    }

    override fun onActivityStopped(activity: Activity) {
        lifecycleCallback?.onActivityStateChanged(
            activity,
            ApplicationReference.ActivityLifecycleState.ActivityStopped
        )
    }

    override fun onActivityDestroyed(activity: Activity) {
        activeActivities.remove(activity.javaClass.simpleName)
        lifecycleCallback?.onActivityStateChanged(
            activity,
            ApplicationReference.ActivityLifecycleState.ActivityDestroyed
        )
    }

    override fun onTerminate() {
        // Unregisters this object as the lifecycle listener that onCreate registered.
        unregisterActivityLifecycleCallbacks(this)
        super.onTerminate()
    }
}
