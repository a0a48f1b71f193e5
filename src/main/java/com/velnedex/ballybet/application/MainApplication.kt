package com.velnedex.ballybet.application

import android.app.Application
import android.content.Context
import android.webkit.WebView
import app.config4.ApplicationInitializer
import app.di.BaseApplication
import com.fullstory.FS
import com.velnedex.ballybet.features.networkchecker.NetworkActivityCallbacks
import com.velnedex.ballybet.routing.RouteRuleOrchestrator
import com.google.common.collect.ImmutableSet
import com.google.firebase.FirebaseApp
import javax.inject.Inject
import logging.SilentLogSink
import routing.RouteRequirementChecker
import timber.log.Timber
import trackingstart.TrackingStarter
import trackingstorage.TrackingStorageManager

class MainApplication : BaseApplication() {
    @Inject
    internal lateinit var routeRuleOrchestrator: RouteRuleOrchestrator

    @Inject
    internal lateinit var statusProviderCallbacks: ImmutableSet<RouteRequirementChecker>

    @Inject
    internal lateinit var applicationDependantInitializer: ImmutableSet<ApplicationInitializer>

    @Inject
    internal lateinit var trackingStorageManager: TrackingStorageManager

    @Inject
    internal lateinit var googleInstallReferrerManager: TrackingStarter

    @Inject
    internal lateinit var lifecycleHandler: NetworkActivityCallbacks

    override fun attachBaseContext(base: Context) {
        // Called before super.attachBaseContext, while no base context is attached to this
        // Application yet.
        FS.init(this, base)
        super.attachBaseContext(base)
    }

    @Suppress("EnableTimber")
    override fun onCreate() {
        // The default Firebase app from the google-services values, which the push handlers'
        // FCM token source needs (on a device Firebase's init provider does this first; a host that
        // starts no manifest providers before the application needs it here, as the venture app does)
        FirebaseApp.initializeApp(this)
        super.onCreate()
        // WebView fix for multi-processing
        val processName = Application.getProcessName()
        // Processes other than the main one need their own WebView data directory, and the suffix
        // must be set before any WebView is created in that process.
        if (packageName != processName) {
            WebView.setDataDirectorySuffix(processName)
        }
        applicationDependantInitializer.forEach { it.initialize(this) }
        Timber.plant(SilentLogSink())
        registerActivityLifecycleCallbacks(lifecycleHandler)
        statusProviderCallbacks.toList().forEach {
            routeRuleOrchestrator.rules.add(it)
        }
        // The referrer lookup starts only while none is stored, so it stops running once a value
        // has been saved.
        if(trackingStorageManager.isFreshInstall() == null){
            googleInstallReferrerManager.startTracking(this)
        }
    }
}
