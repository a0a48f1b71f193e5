/*
 * Tests ExternalDevConfigViewModel with an in-memory KeyValueStorage2, a null-answering
 * IntentUtils and a proxy EnvironmentProvider backed by a two-item list. After a looper pass, the
 * view state must hold the full environments. Picking a website and environment name must then
 * store the matching Environment under "environment".
 */
package com.velnedex.ballybet.features.devconfig.external

import android.os.Looper
import com.velnedex.ballybet.features.configuration.model.Environment
import encoding.JsonEncoding
import environment.EnvironmentProvider
import json.JsonConverter
import keyvalue.KeyValueStorage2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.InMemoryStorage
import utils.IntentUtils
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Locale

/** The external dev config lists the environments and stores the picked website's environment. */
@RunWith(RobolectricTestRunner::class)
class ExternalDevConfigViewModelTest {
    private fun environment(name: String) = Environment(name, "ballybet", "https://$name/", "chat", "cdn", 5222, "pay", "help", Locale.US)
    private val list = listOf(environment("live"), environment("staging"))

    /**
     * Default interface methods run their own bodies through invokeDefault, so any defaults built
     * on the two answered methods behave for real. A no-argument call passes args as null, which
     * is why the code swaps in an empty array.
     */
    private val environments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EnvironmentProvider::class.java)) { proxy, method, args ->
        when {
            method.isDefault -> InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
            method.name == "getEnvironmentNames" -> ArrayList(list.map { it.name })
            // first throws NoSuchElementException for a name that is not in the list.
            method.name == "findEnvironment" -> list.first { it.name == args[0] }
            else -> null
        }
    } as EnvironmentProvider

    @Test
    fun `the environments are listed and the picked one is stored for the environment manager`() {
        // The value goes through JSON on put and get, so the assertion compares a round-tripped
        // Environment.
        val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
        val intents = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IntentUtils::class.java)) { _, _, _ -> null } as IntentUtils
        val viewModel = ExternalDevConfigViewModel(storage, intents, environments)
        // Lets the initial state, if it is posted to the main looper, reach viewState before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ExternalDevViewState.Initialise(ArrayList(list)), viewModel.viewState.value)

        // The website is "ballybet" and the environment is "staging", so the stored value must be
        // the second fixture.
        viewModel.changeWebsiteEnvironment("ballybet", "staging")
        assertEquals(list[1], storage.get<Environment>("environment"))
    }
}
