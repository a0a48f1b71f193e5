/*
 * Tests a server-time handler backed by SharedPreferences storage. The first test pins which
 * getter reads what each setter writes and how far each reset clears. The shared handler's network
 * fake throws on any call, so that test also shows the getters, setters and resets never touch the
 * network. The other tests use `offlineTimer`, which builds a handler whose every network call
 * returns an IOException error, plus a reminder timer wired to it. They then check which session
 * start the timer records or keeps.
 */
package com.velnedex.ballybet.libraries.session_reminder.data

import account.verification.ProgressStateProvider
import android.app.Application
import android.os.Looper
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import app.session2.SessionReminderScheduler
import app.session2.SessionServerTimeSource
import app.settings.ConstantProvider
import config.provider.ConfigRepository
import encoding.JsonEncoding
import gameevent.ObserveGameEventStatusUseCase
import json.JsonConverter
import keyvalue.KeyValueStorage2
import login.ObserveLoggedInStatusUseCase
import network.NetworkResponse
import network.NetworkResult
import network.client.NetworkClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.reminder.SessionReminderConfiguration
import storage.SharedPreferencesStorage
import java.io.IOException
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SessionServerTimeHandlerTest {

    /**
     * Any call on this client fails the test with "no network call expected".
     */
    private val network = Proxy.newProxyInstance(NetworkClient::class.java.classLoader, arrayOf(NetworkClient::class.java)) { _, _, _ ->
        error("no network call expected")
    } as NetworkClient
    /**
     * The server time url is empty because no request is meant to be made.
     */
    private val handler = SessionServerTimeHandler(
        KeyValueStorage2(SharedPreferencesStorage(ApplicationProvider.getApplicationContext()), JsonConverter(), JsonEncoding()),
        network,
        object : ConstantProvider() { override fun getServerTimeUrl() = "" },
    )

    @Test
    fun eachGetterReadsTheKeyItsSetterWritesAndResetsClearThemApart() {
        // setPlayTime and getLastServerTime share a key: 200 goes in through the first and comes
        // out through the second.
        handler.setSessionStart(100L)
        handler.setPlayTime(200L)
        handler.setSessionEnd(300L)
        assertEquals(100L, handler.getSessionStart())
        assertEquals(200L, handler.getLastServerTime())
        assertEquals(300L, handler.getSessionEnd())

        // resetSession clears only the session start and keeps the last server time of 200.
        // clearSessionState then clears that as well.
        handler.resetSession()
        assertNull(handler.getSessionStart())
        assertEquals(200L, handler.getLastServerTime())
        handler.clearSessionState()
        assertNull(handler.getLastServerTime())
    }

    /** A timer of the given kind over a server-time handler whose server can't be reached. */
    private fun offlineTimer(
        timer: (SessionServerTimeSource, LifecycleCoroutineScope, WorkManagerImpl, ConfigRepository, ObserveLoggedInStatusUseCase, ObserveGameEventStatusUseCase) -> SessionReminderScheduler,
    ): Pair<SessionServerTimeHandler, SessionReminderScheduler> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The test WorkManager must exist before WorkManagerImpl.getInstance(app) is called
        // further down.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // Every method of this client returns a NetworkResponse wrapping
        // NetworkResult.Error(IOException("offline")), so any server-time fetch fails.
        val offline = Proxy.newProxyInstance(NetworkClient::class.java.classLoader, arrayOf(NetworkClient::class.java)) { _, _, _ ->
            NetworkResponse<Any>(NetworkResult.Error(IOException("offline")))
        } as NetworkClient
        val handler = SessionServerTimeHandler(KeyValueStorage2(SharedPreferencesStorage(app), JsonConverter(), JsonEncoding()), offline,
            object : ConstantProvider() { override fun getServerTimeUrl() = "" })
        // Every configuration call returns a default SessionReminderConfiguration.
        val config = Proxy.newProxyInstance(ConfigRepository::class.java.classLoader, arrayOf(ConfigRepository::class.java)) { _, _, _ ->
            SessionReminderConfiguration()
        } as ConfigRepository
        // Every ProgressStateProvider call returns null, and this provider is what the logged-in
        // status use case is built from.
        val session = Proxy.newProxyInstance(ProgressStateProvider::class.java.classLoader, arrayOf(ProgressStateProvider::class.java)) { _, _, _ -> null } as ProgressStateProvider
        // The constructor reference receives its arguments in this order, with the process
        // lifecycle scope as the scope it launches in.
        return handler to timer(handler, ProcessLifecycleOwner.get().lifecycleScope, WorkManagerImpl.getInstance(app),
            config, ObserveLoggedInStatusUseCase(session), ObserveGameEventStatusUseCase())
    }

    @Test
    fun theNorthAmericanTimerKeepsTheSessionStartItRecordsWhenNoneIsCached() {
        val (handler, timer) = offlineTimer(::SessionReminderManagerNorthAmerica)
        timer.start()
        // Idling the main looper lets the coroutines the timer launched on the lifecycle scope run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(handler.getSessionStart())
        // With nothing cached and the server unreachable, the timer writes a session start and a
        // session end with the same value.
        assertEquals(handler.getSessionEnd(), handler.getSessionStart())
    }

    @Test
    fun theHourlyTimerCountsFromTheSessionStartItHasStored() {
        val (handler, timer) = offlineTimer(::SessionReminderManager60Minutes)
        // Seeds a start of 1_000 before the fetch, so the assertion shows the timer keeps the
        // stored start rather than writing a new one.
        handler.setSessionStart(1_000L)
        timer.fetchSessionReminderConfigsAndStartTimer()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1_000L, handler.getSessionStart())
    }
}
