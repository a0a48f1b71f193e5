/*
 * Checks that the Firebase messaging service passes messages to its push listener only while the
 * PUSH_NOTIFICATIONS app feature is on, and that the manifest registers it for the messaging
 * intent. The service reads the flag from a registry that holds only AppFeatureConfig.config. Its
 * pushNotificationManager is replaced by a listener that keeps each message's data and counts
 * onStop calls. The test expects exactly one onStop across the message sent with the flag off and
 * the later token refresh.
 */
package com.velnedex.ballybet.common.push

import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.features.AppFeatureConfig
import app.features.appFeatures
import app.modules.ModuleConfigRegistry
import app.push.PushListener
import com.google.firebase.messaging.RemoteMessage
import com.velnedex.ballybet.config.AppFeatures
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BallybetPushMessagingServiceTest {

    /**
     * Data maps of the messages the listener was handed, in arrival order.
     */
    private val received = mutableListOf<Map<String, String>>()
    /**
     * Counts onStop calls on the listener; by the end of the test exactly one is expected.
     */
    private var tokenRefreshes = 0
    private val registry = ModuleConfigRegistry(listOf(AppFeatureConfig.config))
    /**
     * buildService(...).get() returns the service instance without driving its lifecycle; sdk and
     * pushNotificationManager are set before any callback so the service reads this registry and
     * reports to this listener.
     */
    private val service = Robolectric.buildService(BallybetPushMessagingService::class.java).get().apply {
        sdk = registry
        pushNotificationManager = object : PushListener {
            override fun onStart() {}
            override fun onStop() { tokenRefreshes++ }
            override fun onMessageReceived(remoteMessage: RemoteMessage) { received += remoteMessage.data }
        }
    }

    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } })

    @Test
    fun messagesReachThePushManagerOnlyWhileThePushFlagIsOn() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Fails unless a service in this package is declared for the Firebase MESSAGING_EVENT
        // action, the intent through which Firebase delivers messages.
        assertNotNull(app.packageManager.resolveService(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0))

        service.onMessageReceived(message("_mId" to "12", "_dId" to "d1"))
        // Turns PUSH_NOTIFICATIONS off in the same registry the service reads, so the next message
        // and the token refresh both happen with push off.
        registry.setModuleFlag(registry.appFeatures(), AppFeatures.PUSH_NOTIFICATIONS, false)
        service.onMessageReceived(message("_mId" to "13", "_dId" to "d2"))
        service.onNewToken("token-2")

        // Only message 12, sent while the flag was on, reached the listener; message 13 was
        // dropped.
        assertEquals(listOf("12"), received.map { it["_mId"] })
        assertEquals(1, tokenRefreshes)
    }
}
