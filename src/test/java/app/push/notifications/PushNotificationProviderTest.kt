/*
 * Checks how the push notification provider tells Braze messages from campaign messages, and that
 * its config check fails when the build supplies no values. The build config is a proxy answering
 * false for every Boolean getter and null for everything else.
 */
package app.push.notifications

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.config4.AppBuildConfig
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PushNotificationProviderTest {

    /**
     * Boolean methods must return a primitive false, since returning null would throw on unboxing;
     * all other methods return null.
     */
    private val build = Proxy.newProxyInstance(AppBuildConfig::class.java.classLoader, arrayOf(AppBuildConfig::class.java)) { _, method, _ ->
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as AppBuildConfig
    private val provider = PushNotificationProvider(ApplicationProvider.getApplicationContext(), build)

    /**
     * Each pair becomes a string entry in the message's data bundle.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } })

    @Test
    fun brazeMessagesAreToldFromCampaignOnesAndBrazeNeedsItsKeys() {
        // A message carrying the _ab key counts as Braze.
        assertTrue(provider.isBrazeMessage(message("_ab" to "true", "a" to "hello")))
        // Campaign keys alone (_mId, _dId, _msg) do not make a message Braze.
        assertFalse(provider.isBrazeMessage(message("_mId" to "12", "_dId" to "d1", "_msg" to "hi")))
        // no Braze key or endpoint ships with the app
        assertFalse(provider.isConfigValid())
    }
}
