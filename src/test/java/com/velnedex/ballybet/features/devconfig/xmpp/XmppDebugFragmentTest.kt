package com.velnedex.ballybet.features.devconfig.xmpp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.google.gson.Gson
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.core.managers.xmpp.XmppEventHandlerImpl
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.devconfig.DevConfigActivity
import com.velnedex.ballybet.features.network.xmpp.model.ConnectionState
import com.velnedex.compose.test.withText
import environment.EnvironmentManager
import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The dev menu's XMPP page: it shows the chat server and the state the XMPP handler reports, and a button puts its message on the XMPP channel. */
@RunWith(RobolectricTestRunner::class)
class XmppDebugFragmentTest {
    private val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
    private lateinit var activity: DevConfigActivity

    private fun nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        return listOfNotNull(composeRoot(activity.window.decorView)).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun click(text: String) {
        nodes().withText(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `the page shows the connection and sends the message of the button tapped`() {
        val environments = component.environmentProvider.get() as EnvironmentManager
        environments.setEnvironments(arrayListOf(Environment("live", "ballybet", "https://live/", "chat.test", "cdn", 5280, "pay", "help", Locale.US)))
        environments.selectEnvironment("live")
        val bus = component.eventHandlerProvider.get()
        val sent = mutableListOf<RegistrationEvent>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { bus.flowFor(EventSource.Xmpp).collect { sent += it } }
        try {
            val controller = Robolectric.buildActivity(DevConfigActivity::class.java).setup()
            activity = controller.get()
            click("XMPP")
            assertNotNull(nodes().withText("chat.test"))
            assertNotNull(nodes().withText("5280"))

            XmppEventHandlerImpl(bus, Gson()).onConnectionStateChanged(ConnectionState.AUTHENTICATED)
            // The state is read from the page composed afresh (after other suites' Compose tests a
            // second composition of the same screen is not drawn); the page's view model is kept.
            activity = controller.recreate().get()
            assertNotNull(nodes().withText("CONNECTED"))

            val field = nodes().first { SemanticsActions.SetText in it.config }
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("42"))
            click("Session expired")

            assertEquals(RegistrationEvent.Event("{ xmppMessageKey = SessionExpiredEvent, loginId = 42 }"), sent.last())
            assertTrue(activity.isFinishing)
        } finally {
            scope.cancel()
        }
    }
}
