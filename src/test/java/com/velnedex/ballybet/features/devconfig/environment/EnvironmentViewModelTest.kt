/*
 * Checks EnvironmentViewModel against a reflective EnvironmentProvider that returns one fixed
 * environment and a two-name list, and records each selection. Every other dependency is a proxy
 * that answers null. The first test reads the Available state straight after construction and runs
 * one entry's action. The second renders the debug composable and checks that restartApp logs out
 * before it calls the intent utility. Both fakes append to one shared list, so the order of that
 * list is the order of the calls.
 */
package com.velnedex.ballybet.features.devconfig.environment

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.compose.test.withText
import com.velnedex.compose.test.render
import environment.EnvironmentProvider
import keyvalue.KeyValueStorage
import logout.LogoutActions
import logout.LogoutUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import utils.IntentUtils
import java.lang.reflect.Proxy
import java.util.Locale

/** The dev config's environment screen shows the active environment and switches to a listed one. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentViewModelTest {
    /**
     * The second test expects the chat host and port shown joined as "chat:5222".
     */
    private val live = Environment("live", "ballybet", "https://live/", "chat", "cdn", 5222, "pay", "help", Locale.US)
    /**
     * Holds each name passed to selectEnvironment, in call order.
     */
    private val selected = mutableListOf<String>()

    /**
     * Answers go by method name only, so any overloads share an answer. Unmatched methods get
     * null, which a Proxy cannot return for a primitive return type. The selectEnvironment branch
     * returns Unit instead of the Boolean from add.
     */
    private val environments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EnvironmentProvider::class.java)) { _, method, args ->
        when (method.name) {
            "getActiveEnvironment" -> live
            "getEnvironmentNames" -> arrayListOf("live", "staging")
            "selectEnvironment" -> selected.add(args[0] as String).let { Unit }
            else -> null
        }
    } as EnvironmentProvider

    /**
     * A proxy whose every call returns null, for dependencies that the test does not expect to be
     * used.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun `the active environment is shown and a listed one's action selects it`() {
        // The logout actions answer null, which is acceptable here because this test never
        // restarts.
        val viewModel = EnvironmentViewModel(unused<KeyValueStorage>(), environments, LogoutUseCase(unused<LogoutActions>()), unused<IntentUtils>())
        // The value is read with no looper idle, so the Available state must already be set by
        // construction; any other state fails the cast.
        val state = viewModel.stateFlow.value as EnvironmentState.Available
        assertEquals("live", state.currentEnvironment)
        assertEquals("https://live/", state.baseUrl)
        // The assertion requires the map's keys to keep the order the provider listed them in.
        assertEquals(listOf("live", "staging"), state.environmentList.keys.toList())

        // Each map value is a no-argument action; the "staging" one must reach selectEnvironment
        // with that name.
        state.environmentList.getValue("staging")()
        assertEquals(listOf("staging"), selected)
    }

    @Test
    fun `the environment page shows the active endpoints, and a restart logs out before restarting`() {
        val calls = mutableListOf<String>()
        val intents = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IntentUtils::class.java)) { _, method, _ ->
            calls += method.name
        } as IntentUtils
        // Returns true after recording "logout" in the same list the intents proxy writes to.
        val logout = object : LogoutActions { override suspend fun logout() = true.also { calls += "logout" } }
        val viewModel = EnvironmentViewModel(unused<KeyValueStorage>(), environments, LogoutUseCase(logout), intents)
        val nodes = render { Column { EnvironmentDebugComposable(viewModel.stateFlow.collectAsState().value, viewModel::restartApp) } }

        assertNotNull(nodes.withText("https://live/"))
        assertNotNull(nodes.withText("chat:5222"))
        assertNotNull(nodes.withText("Apply"))

        // What the apply button runs after the switch (its own coroutine runs on the composition's frames).
        viewModel.restartApp()
        // The exact order shows that the logout finished before restartApp was called on
        // IntentUtils.
        assertEquals(listOf("logout", "restartApp"), calls)
    }
}
