/*
 * Tests NetworkActivityCallbacks, which turns activity resumes and detector reports into one
 * status flow. It also tests IpChangeChecker, which emits whenever the session check does not
 * confirm a valid session. Everything runs in a resumed owner's lifecycleScope on Robolectric's
 * main looper, so nothing advances until idle() runs it. The connectivity shadow sets whether a
 * default network is active, and tests call the detector's network callback directly.
 * SessionServer implements NetworkClient with one fixed result, so the session check's path and
 * outcome are fixed.
 */
package com.velnedex.ballybet.features.networkchecker

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.network2.NetworkHolder
import com.velnedex.ballybet.features.network.model.RequestType
import com.velnedex.ballybet.features.networkchecker.api.SessionResponse
import com.velnedex.ballybet.features.networkchecker.usecase.SessionCheckUseCase
import kotlinx.coroutines.launch
import network.NetworkRequestInfo
import network.NetworkResponse
import network.NetworkResult
import network.client.NetworkClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NetworkCheckerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Collectors and the classes under test all run in this owner's lifecycleScope.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    /** Answers the session check with [result] and counts the paths asked for. */
    private class SessionServer(val result: NetworkResult<SessionResponse>) : NetworkClient {
        /**
         * Records the url of every create call. createWithAgnosticUrl and createWithOverride pass
         * through create and are recorded too. A HEAD request gets an error and is not recorded.
         */
        val paths = mutableListOf<String>()

        /**
         * The one SessionResponse result is cast to whatever T the caller asks for, and the status
         * is 200 even when the result is an Error.
         */
        @Suppress("UNCHECKED_CAST")
        override suspend fun <T : Any> create(url: String, info: NetworkRequestInfo, clazz: Class<T>, headers: HashMap<String, String>?) =
            NetworkResponse(result as NetworkResult<T>, emptyMap(), 200).also { paths += url }
        override suspend fun <T : Any> createWithAgnosticUrl(url: String, info: NetworkRequestInfo, clazz: Class<T>, headers: HashMap<String, String>?) = create(url, info, clazz, headers)
        override suspend fun createHeadRequest(url: String, info: NetworkRequestInfo, headers: HashMap<String, String>?) =
            NetworkResponse<Unit>(NetworkResult.Error(IllegalStateException()))
        override suspend fun <T : Any> createWithOverride(url: String, info: NetworkRequestInfo, clazz: Class<T>, headers: HashMap<String, String>?) = create(url, info, clazz, headers)
    }

    /**
     * Runs the main looper's due tasks and moves its clock forward by millis; with 0 it only
     * drains what is due now.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun callbacks(detector: NetworkProviderChangeDetector = NetworkProviderChangeDetector(context, owner.lifecycleScope)) =
        NetworkActivityCallbacks(
            detector,
            IpChangeChecker(owner.lifecycleScope, SessionCheckUseCase(NetworkHolder(SessionServer(NetworkResult.Success(SessionResponse(true)))))),
        )

    /**
     * Idling once after the launch lets the collector subscribe before the test acts, so no status
     * is missed.
     */
    private fun statuses(callbacks: NetworkActivityCallbacks) = mutableListOf<NetworkStatus>().also { seen ->
        owner.lifecycleScope.launch { callbacks.networkStatusFlow().collect { seen += it } }
        idle()
    }

    @Test
    fun `resuming with no active network reports the loss`() {
        // No active default network, so resuming should report a loss.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val callbacks = callbacks()
        val seen = statuses(callbacks)
        val activity = Robolectric.buildActivity(Activity::class.java).get()

        callbacks.onActivityResumed(activity)
        // 300 ms gives the loss time to be delivered; the third test shows it is still pending
        // after 50 ms.
        idle(300)
        callbacks.onActivityPaused(activity)

        assertEquals(listOf(NetworkStatus.DISCONNECTED), seen)
    }

    @Test
    fun `the network callback reports availability and loss in order`() {
        val detector = NetworkProviderChangeDetector(context, owner.lifecycleScope)
        val seen = statuses(callbacks(detector))
        val network = context.getSystemService(ConnectivityManager::class.java)!!.activeNetwork!!

        // Called directly, as the system would on losing and then regaining the network.
        detector.networkCallback.onLost(network)
        idle()
        detector.networkCallback.onAvailable(network)
        idle()

        assertEquals(listOf(NetworkStatus.DISCONNECTED, NetworkStatus.CONNECTED), seen)
    }

    @Test
    fun `a connection reported while the resume's loss waits stays the last status`() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        // The handle is taken while the default network is still active, so it can be reported as
        // available later.
        val network = manager.activeNetwork!!
        shadowOf(manager).setDefaultNetworkActive(false)
        val detector = NetworkProviderChangeDetector(context, owner.lifecycleScope)
        val callbacks = callbacks(detector)
        val seen = statuses(callbacks)
        val activity = Robolectric.buildActivity(Activity::class.java).get()

        callbacks.onActivityResumed(activity)
        idle(50)
        // Reported 50 ms into the resume's wait.
        detector.networkCallback.onAvailable(network)
        idle(300)
        callbacks.onActivityPaused(activity)

        // The pending loss is never emitted, so CONNECTED is the only status.
        assertEquals(listOf(NetworkStatus.CONNECTED), seen)
    }

    private fun ipChanges(result: NetworkResult<SessionResponse>): Pair<SessionServer, List<Unit>> {
        val server = SessionServer(result)
        val checker = IpChangeChecker(owner.lifecycleScope, SessionCheckUseCase(NetworkHolder(server)))
        val seen = mutableListOf<Unit>()
        // The polling loop below runs up to 200 rounds of 10 ms looper time plus a 5 ms real
        // sleep. Once the server has a path, it still runs past round 20 so the emission can reach
        // this collector.
        owner.lifecycleScope.launch { checker.ipChangeFlow.collect { seen += it } }
        // The check runs on the IO dispatcher; its emission comes back through the main looper.
        for (i in 0 until 200) { idle(10); if (server.paths.isNotEmpty() && i > 20) break; Thread.sleep(5) }
        return server to seen
    }

    @Test
    fun `a subscriber starts the session check, and only a valid session stays quiet`() {
        val (server, valid) = ipChanges(NetworkResult.Success(SessionResponse(true)))
        assertEquals(listOf("/api/geolocation/sessionCheck"), server.paths)
        // A valid session gives no emission.
        assertEquals(0, valid.size)
        // An invalid session gives exactly one emission, and so does a failed call.
        assertEquals(1, ipChanges(NetworkResult.Success(SessionResponse(false))).second.size)
        assertEquals(1, ipChanges(NetworkResult.Error(RuntimeException("offline"))).second.size)
    }
}
