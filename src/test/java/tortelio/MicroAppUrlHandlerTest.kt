/*
 * Drives SelfExclusionUrlHandler.handle over nine links and checks the exact sequence of recorded
 * calls and results. Proxies record every method call on the WebViewHost and IntentUtils into one
 * shared list. After each call, handle appends "=" plus its return value, so the expected list
 * reads as each link's side effects followed by its result.
 */
package tortelio

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.webview.api.WebViewHost
import deeplink.FeatureMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import utils.IntentUtils
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MicroAppUrlHandlerTest {

    private val calls = mutableListOf<String>()
    private var hasHistory = false

    /**
     * Default interface methods run their own body through invokeDefault, and canGoBack answers
     * hasHistory without being recorded. Any other call is recorded as its name plus its
     * non-function arguments and answers null. For example, navigateWithCallback with a url and a
     * callback is recorded with the url only.
     */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        if (method.isDefault) return@newProxyInstance InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
        if (method.name == "canGoBack") return@newProxyInstance hasHistory
        calls += method.name + (args?.filterNot { it is Function0<*> }?.joinToString(",", "(", ")") ?: "()")
        null
    } as T

    private val host = recorder<WebViewHost>()
    private val features = object : FeatureMapper {
        // Only links containing sports resolve, and they resolve to the Sports destination.
        override fun resolve(link: String) = if ("sports" in link) NavigationDestination.Sports else null
        override fun canResolve(link: String) = resolve(link) != null
    }
    private val handler = SelfExclusionUrlHandler(
        recorder<IntentUtils>(), features, UrlUtils(ApplicationProvider.getApplicationContext<Context>())
    )
    private val base = "https://www.example.com/myaccount"

    private fun handle(link: String) = handler.handle(link, base, host).also { calls += "=$it" }

    @Test
    fun eachLinkFromAMicroAppGoesWhereItsRuleSays() {
        hasHistory = true
        handle("https://www.example.com/help/contact")
        handle("https://www.example.com/responsible-gaming#help")
        handle("mailto:help@example.com")
        hasHistory = false
        // This is the same mailto link as before: with history it returned true and called
        // nothing, while without history it composes an email.
        handle("mailto:help@example.com")
        handle("https://www.example.com/")
        handle("https://www.example.com/sports")
        handle("https://www.example.com/verification/id")
        // This link and the verification link before it call nothing and return false.
        handle("https://www.example.com/promo?failedKycCheck=true")
        handle("https://www.example.com/promo")
        assertEquals(
            listOf(
                "setUserAgent(https://www.example.com/help/contact)", "=true", "=true", "=true",
                "composeEmail(mailto:help@example.com)", "=true",
                "evaluateScript(,true)", "=true",
                "navigateWithCallback(https://www.example.com/sports)", "=true",
                "=false", "=false",
                "navigateWithCallback(https://www.example.com/promo)", "=true",
            ),
            calls,
        )
    }
}
