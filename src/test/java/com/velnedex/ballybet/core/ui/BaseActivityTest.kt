/*
 * Runs a BaseActivity subclass under Robolectric with hand-built collaborators and checks that
 * XMPP events emitted on the event hub reach the three callbacks given to observeXmppEvents, in
 * order. TestActivity supplies its own view model factory, so the activity's view model is a
 * BaseViewModel built over in-memory storage. TestActivity also assigns the activity's
 * collaborators before super.onCreate. The test emits three events, drains the main looper after
 * each one, and compares the recorded actions. Companion helpers build reflective interface
 * proxies for collaborators whose behaviour does not matter here.
 */
package com.velnedex.ballybet.core.ui

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import account.verification.ProgressStateProvider
import app.modules.ModuleConfigRegistry
import app.session.SessionStorageImpl
import app.settings.ConstantProvider
import com.google.gson.Gson
import com.velnedex.ballybet.core.ui.timeout.TimeoutHelperImpl
import com.velnedex.ballybet.core.ui.viewmodel.BaseViewModel
import core.features.CoreFeatureDefaults
import encoding.JsonEncoding
import events.EventFlowHub
import events.EventSource
import events.RegistrationEvent
import json.JsonConverter
import keyvalue.KeyValueStorage2
import login.ObserveLoggedInStatusUseCase
import logout.LogoutActions
import logout.LogoutUseCase
import navigation.FeatureNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.InMemoryStorage
import timeouts.OnTimeOutProvider
import xmpp.ConcurrentLoginUseCase
import xmpp.SessionExpiredUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    class TestActivity : BaseActivity() {
        /**
         * Each XMPP callback appends one entry here, in the order the callbacks fire.
         */
        val xmppActions = mutableListOf<String>()
        /**
         * The same in-memory key-value store backs both session arguments and the timeout helper,
         * so all of them read and write one store.
         */
        private val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
        private val session = SessionStorageImpl(storage, storage)

        /**
         * The getter builds a new factory on every access. create returns a BaseViewModel whatever
         * class is asked for, so the unchecked cast holds only for BaseViewModel or a supertype.
         * It reads onTimeOutProvider when called, so it relies on onCreate having set that field
         * first.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = BaseViewModel(
                    TimeoutHelperImpl(session, storage, lifecycleScope, ConstantProvider(), onTimeOutProvider),
                    ConcurrentLoginUseCase(), SessionExpiredUseCase(),
                    LogoutUseCase(object : LogoutActions { override suspend fun logout() = true }),
                    proxy(), proxy(), Gson(),
                ) as T
            }

        override fun onCreate(savedInstanceState: Bundle?) {
            // The AppCompat theme is set before super.onCreate, so views created there get it.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            // These fields are assigned before super.onCreate, so they are already set when it
            // runs.
            eventHandler = EventFlowHub()
            observeLoggedInStatusUserCase = ObserveLoggedInStatusUseCase(sessionState())
            sdk = ModuleConfigRegistry(listOf(CoreFeatureDefaults.coreConfig))
            featureNavigator = proxy()
            onTimeOutProvider = OnTimeOutProvider()
            super.onCreate(savedInstanceState)
            // The first two callbacks record fixed labels, and the third records the string it is
            // given as is.
            observeXmppEvents({ xmppActions += "concurrent" }, { xmppActions += "expired" }, { xmppActions += it })
        }
    }

    @Test
    fun xmppLogoutEventsOnTheBusReachTheActivitysActions() {
        // setup() drives the activity through create, start and resume.
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()

        // The XMPP manager publishes each message's JSON, whose eventType names the event.
        for (event in listOf("""{"eventType":"ConcurrentLogoutEvent"}""", """{"eventType":"SessionExpiredEvent"}""", "BonusEvent")) {
            activity.eventHandler.emit(RegistrationEvent.Event(event), EventSource.Xmpp)
            // Draining the looper after each emit lets the collector handle one event before the
            // next is sent, which keeps the expected order.
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf("concurrent", "expired", "BonusEvent"), activity.xmppActions)
    }

    companion object {
        /** A session state that reports logged out (SessionRepository needs the config and network). */
        fun sessionState(): ProgressStateProvider {
            val state = MutableStateFlow(false)
            return Proxy.newProxyInstance(ProgressStateProvider::class.java.classLoader, arrayOf(ProgressStateProvider::class.java)) { _, method, _ ->
                state.takeIf { method.name == "getProgressFlow" }
            } as ProgressStateProvider
        }


        /**
         * Every proxied method returns null, so a method with a primitive return type would throw
         * on unboxing. T must be an interface, or newProxyInstance throws.
         */
        inline fun <reified T> proxy(): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
    }
}
