/*
 * Tests how PushNotificationManager routes incoming messages and starts its handlers according to
 * two module flags held in one registry. Two Recording handlers, named adobe and braze, append to
 * one shared calls list, so each assertion checks both which handler was reached and in what
 * order. The manager also gets a PushNotificationProvider over a proxied AppBuildConfig and a
 * RemoteFeatureConfigurationProvider over the registry. The flags are switched during a test and
 * reset after each one.
 */
package com.velnedex.ballybet.common.push

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.braze.features.BrazePushDefaults
import app.config4.AppBuildConfig
import app.config4.RemoteFeatureConfigurationProvider
import app.modules.ModuleConfigRegistry
import app.push.PushHandler
import app.push.notifications.PushNotificationProvider
import com.google.firebase.messaging.RemoteMessage
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.braze.push.notification.featureconfig.BrazePushFeatures
import com.velnedex.ballybet.push.featureconfig.AdobePushDefaults
import com.velnedex.ballybet.push.featureconfig.AdobePushFeatures
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PushNotificationManagerTest {

    /**
     * Records each PushHandler call into the shared list as the handler name plus the call, or as
     * name:id for a message.
     */
    private class Recording(val name: String, val calls: MutableList<String>) : PushHandler {
        override fun initialize() { calls += "$name.initialize" }
        override fun onTokenRefresh() { calls += "$name.token" }
        override fun onMessageReceived(remoteMessage: RemoteMessage) { calls += "$name:${remoteMessage.data["id"]}" }
        override fun onDestroy() { calls += "$name.destroy" }
    }

    private val calls = mutableListOf<String>()
    /**
     * The proxy answers every AppBuildConfig method that returns a primitive boolean with false
     * and every other method with null.
     */
    private val build = Proxy.newProxyInstance(AppBuildConfig::class.java.classLoader, arrayOf(AppBuildConfig::class.java)) { _, method, _ ->
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as AppBuildConfig
    /**
     * Holds the default configs of both push modules; the manager reads the two flags from here
     * through the provider.
     */
    private val registry = ModuleConfigRegistry(listOf(BrazePushDefaults.config, AdobePushDefaults.config))
    private val manager = PushNotificationManager(
        Recording("adobe", calls),
        Recording("braze", calls),
        PushNotificationProvider(ApplicationProvider.getApplicationContext(), build),
        RemoteFeatureConfigurationProvider(registry),
    )

    // The module flags are shared objects: the switches made here are put back for later tests.
    @After
    fun restoreFlags() {
        // Restores the state the first round of the routing test depends on: braze flag off, adobe
        // flag on.
        registry.setModuleFlag(BrazePushDefaults.config, BrazePushFeatures.BRAZE_PUSH_NOTIFICATION, false)
        registry.setModuleFlag(AdobePushDefaults.config, AdobePushFeatures.ADOBE_PUSH_NOTIFICATION, true)
    }

    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } })

    @Test
    fun messagesGoToBrazeOrTheCampaignByTheirFlags() {
        // The braze message carries _ab and the campaign message carries _mId; between the two
        // rounds only the flags change.
        val braze = message("id" to "b1", "_ab" to "true")
        val campaign = message("id" to "c1", "_mId" to "12")
        // With braze off and adobe on, the braze message reaches no handler and the campaign
        // message reaches adobe as adobe:c1.
        manager.onMessageReceived(braze)
        manager.onMessageReceived(campaign)
        // Flipping both flags makes the second round send the braze message to braze as braze:b1
        // and the campaign message to no handler.
        registry.setModuleFlag(BrazePushDefaults.config, BrazePushFeatures.BRAZE_PUSH_NOTIFICATION, true)
        registry.setModuleFlag(AdobePushDefaults.config, AdobePushFeatures.ADOBE_PUSH_NOTIFICATION, false)
        manager.onMessageReceived(braze)
        manager.onMessageReceived(campaign)
        // a Braze message never falls through to the campaign handler
        assertEquals(listOf("adobe:c1", "braze:b1"), calls)
    }

    @Test
    fun withoutBrazeKeysOnlyTheCampaignHandlerStartsAndRegistersNewTokens() {
        // With braze off, initialize reaches only adobe, and onStop shows up as a token refresh on
        // adobe alone.
        manager.initialize(ApplicationProvider.getApplicationContext<MainApplication>())
        manager.onStop()
        assertEquals(listOf("adobe.initialize", "adobe.token"), calls)
    }
}
