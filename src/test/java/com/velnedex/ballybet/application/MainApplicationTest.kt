package com.velnedex.ballybet.application

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.galvolix.routing.RouteResult
import app.galvolix.routing.RouteRule
import com.velnedex.ballybet.routing.models.RouteRequirement
import kotlinx.coroutines.runBlocking
import logging.SilentLogSink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        // The registered logged-in checker answers for a route that needs a signed-in member.
        val rule = RouteRule("/account", "native", listOf(RouteRequirement.LOGGED_IN))
        assertEquals(
            RouteResult.RouteFailure(RouteRequirement.LOGGED_IN),
            runBlocking { app.routeRuleOrchestrator.verifyRule(rule) },
        )

        // Tracking storage keeps its flag in the app's preferences store, across component gets.
        val storage = app.trackingStorageManager as TrackingStorage
        storage.cacheStorage.set(true, TrackingStorage.FRESH_INSTALL)
        val component = app.generatedComponent() as AppComponent
        assertTrue(component.trackingStorageManagerProvider.get() === storage)
        assertEquals(true, component.promotionProvider.get().get<Boolean>(TrackingStorage.FRESH_INSTALL))
    }
}
