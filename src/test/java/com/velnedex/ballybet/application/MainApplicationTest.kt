package com.velnedex.ballybet.application

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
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
        assertEquals(app.statusProviderCallbacks.toList(), app.routeRuleOrchestrator.rules)
        assertTrue(Timber.forest().any { it is SilentLogSink })

        // Tracking storage keeps its flag in the app's preferences store, across component gets.
        val storage = app.trackingStorageManager as TrackingStorage
        storage.cacheStorage.set(true, TrackingStorage.FRESH_INSTALL)
        val component = app.generatedComponent() as AppComponent
        val again = component.trackingStorageManagerProvider.get()
        assertTrue(again === storage)
        assertEquals(true, component.promotionProvider.get().get<Boolean>(TrackingStorage.FRESH_INSTALL))
    }
}
