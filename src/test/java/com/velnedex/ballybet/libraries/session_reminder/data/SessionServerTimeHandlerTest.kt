package com.velnedex.ballybet.libraries.session_reminder.data

import androidx.test.core.app.ApplicationProvider
import app.settings.ConstantProvider
import encoding.JsonEncoding
import json.JsonConverter
import keyvalue.KeyValueStorage2
import network.client.NetworkClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SharedPreferencesStorage
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SessionServerTimeHandlerTest {

    private val network = Proxy.newProxyInstance(NetworkClient::class.java.classLoader, arrayOf(NetworkClient::class.java)) { _, _, _ ->
        error("no network call expected")
    } as NetworkClient
    private val handler = SessionServerTimeHandler(
        KeyValueStorage2(SharedPreferencesStorage(ApplicationProvider.getApplicationContext()), JsonConverter(), JsonEncoding()),
        network,
        object : ConstantProvider() { override fun getServerTimeUrl() = "" },
    )

    @Test
    fun eachGetterReadsTheKeyItsSetterWritesAndResetsClearThemApart() {
        handler.setSessionStart(100L)
        handler.setPlayTime(200L)
        handler.setSessionEnd(300L)
        assertEquals(100L, handler.getSessionStart())
        assertEquals(200L, handler.getLastServerTime())
        assertEquals(300L, handler.getSessionEnd())

        handler.resetSession()
        assertNull(handler.getSessionStart())
        assertEquals(200L, handler.getLastServerTime())
        handler.clearSessionState()
        assertNull(handler.getLastServerTime())
    }
}
