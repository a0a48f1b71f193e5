/*
 * Checks that a Braze push payload given to BrazePushNotificationHandler ends up as a posted
 * system notification, and that BrazeRepository takes the SDK auth token from the "id-token"
 * response header. The first test builds the handler from in-memory pieces: settings that aim the
 * Braze SDK at a local MockWebServer, a token provider that answers at once, session storage over
 * in-memory key-value storage, and a repository whose API sends no headers. It initializes the
 * handler, hands it one message, then pumps the main looper until a notification shows up or ten
 * seconds pass. The second test calls the repository directly, once with the header and once
 * without it.
 */
package com.velnedex.ballybet.braze.push.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import api.BrazeApi
import app.braze.config.BrazeSdkConfig
import app.context.ContextHolder
import app.push.notifications.PushNotificationContract
import app.resources.NotificationResourceProvider
import app.session.SessionStorageImpl
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.velnedex.ballybet.braze.push.notification.data.BrazeRepository
import com.velnedex.ballybet.braze.push.notification.data.MissingTokenException
import encoding.JsonEncoding
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.NetworkResponse
import network.NetworkResult
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.InMemoryStorage
import token.TokenProvider

@RunWith(RobolectricTestRunner::class)
class BrazePushNotificationHandlerTest {
    // Braze's endpoint is a local server that answers every SDK call with an empty object.
    private val server = MockWebServer().apply {
        // Every path gets "{}" with status 200, so whichever SDK request comes in completes
        // without the test having to list endpoints.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{}")
        }
    }
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = server.shutdown()

    /**
     * getToken always succeeds with an empty body and code 200, and only the headers differ. Any
     * token the repository returns can therefore only come from them: mapOf("id-token" to
     * "signed-jwt") gives "signed-jwt".
     */
    private fun tokenApi(headers: Map<String, String>) = object : BrazeApi {
        override suspend fun getToken(sessionId: String) =
            NetworkResponse<String>(NetworkResult.Success(""), headers, 200)
    }

    @Test
    fun aBrazePayloadPostsItsNotification() {
        val settings = object : PushNotificationContract {
            override fun isDebug() = true
            override fun brazeSdkConfig() = BrazeSdkConfig("test-api-key", server.url("/").toString(), "sender")
            // Uses the Braze SDK's own check, so the "_ab" entry in the message bundle is what
            // marks the payload as Braze's.
            override fun isBrazeMessage(message: RemoteMessage) = BrazeFirebaseMessagingService.isBrazePushNotification(message)
            override fun isConfigValid() = true
        }
        val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
        val handler = BrazePushNotificationHandler(
            settings, NotificationResourceProvider(context), ProcessLifecycleOwner.get(),
            object : TokenProvider { override fun fetchToken(callback: (String) -> Unit) = callback("fcm-token") },
            SessionStorageImpl(storage, storage), BrazeRepository(tokenApi(emptyMap()), Dispatchers.Unconfined),
            ContextHolder(context),
        )
        // Granted before any message arrives, so posting isn't held back by the runtime
        // notification permission that newer Android API levels require.
        shadowOf(context).grantPermissions("android.permission.POST_NOTIFICATIONS")

        handler.initialize()
        handler.onMessageReceived(
            RemoteMessage(Bundle().apply {
                // "t" and "a" carry the title and the text that the assertions below read back
                // from the notification's extras.
                putString("_ab", "true")
                putString("t", "Weekend bonus")
                putString("a", "Your free spins are waiting")
            })
        )

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting is asynchronous here, so the loop idles the main looper and sleeps in 50 ms
        // steps for at most 10 s. single() then fails if no notification was posted, or if more
        // than one was.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(manager).allNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Weekend bonus", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your free spins are waiting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun theSdkAuthTokenComesFromTheIdTokenHeaderAndItsAbsenceIsAnError() = runBlocking {
        val signed = BrazeRepository(tokenApi(mapOf("id-token" to "signed-jwt")), Dispatchers.Unconfined).fetch("session-1")
        assertEquals("signed-jwt", (signed.response as NetworkResult.Success).data)

        // Without the header the result is an Error wrapping MissingTokenException while the code
        // stays 200, so success can't be judged from the HTTP code alone.
        val missing = BrazeRepository(tokenApi(emptyMap()), Dispatchers.Unconfined).fetch("session-1")
        assertTrue((missing.response as NetworkResult.Error).error is MissingTokenException)
        assertEquals(200, missing.code)
    }
}
