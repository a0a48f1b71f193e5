package com.velnedex.ballybet.features.devconfig.environment

import com.velnedex.ballybet.features.configuration.model.Environment
import environment.EnvironmentProvider
import keyvalue.KeyValueStorage
import logout.LogoutActions
import logout.LogoutUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import utils.IntentUtils
import java.lang.reflect.Proxy
import java.util.Locale

/** The dev config's environment screen shows the active environment and switches to a listed one. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentViewModelTest {
    private val live = Environment("live", "ballybet", "https://live/", "chat", "cdn", 5222, "pay", "help", Locale.US)
    private val selected = mutableListOf<String>()

    private val environments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EnvironmentProvider::class.java)) { _, method, args ->
        when (method.name) {
            "getActiveEnvironment" -> live
            "getEnvironmentNames" -> arrayListOf("live", "staging")
            "selectEnvironment" -> selected.add(args[0] as String).let { Unit }
            else -> null
        }
    } as EnvironmentProvider

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun `the active environment is shown and a listed one's action selects it`() {
        val viewModel = EnvironmentViewModel(unused<KeyValueStorage>(), environments, LogoutUseCase(unused<LogoutActions>()), unused<IntentUtils>())
        val state = viewModel.stateFlow.value as EnvironmentState.Available
        assertEquals("live", state.currentEnvironment)
        assertEquals("https://live/", state.baseUrl)
        assertEquals(listOf("live", "staging"), state.environmentList.keys.toList())

        state.environmentList.getValue("staging")()
        assertEquals(listOf("staging"), selected)
    }
}
