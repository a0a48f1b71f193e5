package com.velnedex.ballybet.application

import android.app.Activity
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.config.AdobeConfiguration
import app.push.PushListener
import com.google.firebase.messaging.RemoteMessage
import com.velnedex.ballybet.common.push.BallybetPushMessagingService
import app.di.AppComponent
import app.features.appFeatures
import app.features.geolocation.getGeoLocationConfig
import app.galvolix.routing.RouteResult
import app.galvolix.routing.RouteRule
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import com.velnedex.ballybet.routing.models.RouteRequirement
import kotlinx.coroutines.runBlocking
import logging.SilentLogSink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import tracking2.TrackingStorage

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    @Test
    fun startInjectsTheApplicationAndRegistersItsRouteCheckers() {
        // Robolectric creates the application named in the manifest and runs its onCreate.
        val app = ApplicationProvider.getApplicationContext<MainApplication>()

        assertTrue(app.generatedComponent() is AppComponent)
        assertTrue(Timber.forest().any { it is SilentLogSink })
        // The registered checkers answer for routes that need a signed-in member or a verified
        // location; the location passes once a verification is stored in the app's store.
        val component = app.generatedComponent() as AppComponent
        // Module flags live in shared objects that other tests switch, so geofencing is set here.
        val registry = component.moduleConfigRegistryProvider.get()
        registry.setModuleFlag(registry.getGeoLocationConfig(), GeoLocationFeatures.GEO_FENCING, true)
        registry.setModuleFlag(registry.appFeatures(), AppFeatures.VAULT, false)
        fun verify(requirement: RouteRequirement) = runBlocking {
            app.routeRuleOrchestrator.verifyRule(RouteRule("/x", "native", listOf(requirement)))
        }
        assertEquals(RouteResult.RouteFailure(RouteRequirement.LOGGED_IN), verify(RouteRequirement.LOGGED_IN))
        // Without the account module's age-verification switch, a signed-out member is sent to login.
        assertEquals(RouteResult.RouteFailure(RouteRequirement.LOGGED_IN), verify(RouteRequirement.AGE_VERIFICATION))
        assertEquals(RouteResult.RouteFailure(RouteRequirement.VAULT_IS_FEATURE_ENABLED), verify(RouteRequirement.VAULT_IS_FEATURE_ENABLED))
        assertEquals(RouteResult.RouteFailure(RouteRequirement.GEO_VERIFICATION), verify(RouteRequirement.GEO_VERIFICATION))
        component.storageProvider.get().putBoolean(true, "geo_fencing_verified")
        assertEquals(RouteResult.RouteSuccess, verify(RouteRequirement.GEO_VERIFICATION))

        // Tracking storage keeps its flag in the app's preferences store, across component gets.
        val storage = app.trackingStorageManager as TrackingStorage
        storage.cacheStorage.set(true, TrackingStorage.FRESH_INSTALL)
        assertTrue(component.trackingStorageManagerProvider.get() === storage)
        assertEquals(true, component.promotionProvider.get().get<Boolean>(TrackingStorage.FRESH_INSTALL))
    }

    @Test
    fun startRegistersTheNetworkCallbacksAndThePushManagerTheMessagingServiceHandsMessagesTo() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // A resumed screen asks for network updates for the banner; a paused one stops asking.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(1, connectivity.networkCallbacks.size)
        screen.pause()
        assertEquals(0, connectivity.networkCallbacks.size)

        // The push manager started with the app is the one the messaging service hands messages
        // to; a campaign message becomes its notification.
        val manager = app.applicationDependantInitializer.filterIsInstance<PushListener>().single()
        assertSame(manager, Robolectric.setupService(BallybetPushMessagingService::class.java).pushNotificationManager)
        (app.generatedComponent() as AppComponent).appConfigurationManagerProvider.get().adobeConfiguration = AdobeConfiguration(isEnabled = true)
        (manager as PushListener).onMessageReceived(RemoteMessage(Bundle().apply { putString("_dId", "d7"); putString("_mId", "12") }))
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
