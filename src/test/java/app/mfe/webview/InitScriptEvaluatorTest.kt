/*
 * Checks that running the init-script evaluator sends the URL-vars message for a micro-app
 * configuration into the WebView. The GenericMfeManager is assembled from real helpers, while
 * interface dependencies are JDK proxies that answer null. The expected script is built
 * independently with a fresh MfeUrlVarsProvider and compared with the last JavaScript the shadow
 * WebView recorded.
 */
package app.mfe.webview

import android.webkit.CookieManager
import android.webkit.WebView
import androidx.activity.ComponentActivity
import app.mfe.MfeConfigResolver
import app.model.payload.ActionEvent
import app.model.payload.MfeConfiguration
import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.libraries.mfe_kit.actions.GenericMfeEventHandler
import com.velnedex.ballybet.libraries.mfe_kit.ui.GenericMfeWebViewClient
import config.source.MfeConfigSource
import config.source.SessionConfigSource
import cookies.CookieManager2
import environment.EnvironmentProvider
import mfe.MfeMessageBus
import mfe.MfeUrlVarsProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class InitScriptEvaluatorTest {
    /**
     * Makes a proxy for interface T whose every method returns null. Calling one of its methods
     * that returns a primitive would throw, since null can't be unboxed.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun theInitScriptIsEvaluatedInTheMicroAppPage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The event handler's deserializer turns any action JSON into ActionEvent.Logout.
        val manager = GenericMfeManager(
            MfeUrlVarsProvider(Gson()),
            GenericMfeWebViewClient(activity, fake<CookieManager2>(), CookieManager.getInstance(), fake<EnvironmentProvider>(), MfeEventBus()),
            MfeConfigResolver(UrlUtils(activity), fake<EnvironmentProvider>(), fake<MfeConfigSource>(), fake<SessionConfigSource>()),
            GenericMfeEventHandler(activity, MfeMessageBus(), JsonDeserializer<ActionEvent> { _, _, _ -> ActionEvent.Logout }),
        )
        // MfeConfiguration is built from positional arguments; the same instance feeds both the
        // evaluator and the expected message.
        val config = MfeConfiguration(7, "t", "web", "bally", "NJ", mapOf("C1" to true), "/m.json", "https://bet.example/w", "ua", "USD", "en-US")
        val webView = WebView(activity)

        InitScriptEvaluator(webView, manager, config, null, null).run()

        // The expected message uses an empty JsonObject and null, so the assertion holds only if
        // the evaluator builds the same message from this config.
        val expected = MfeUrlVarsProvider(Gson()).buildUrlVarsMessage(config, JsonObject(), null)
        // The looper is not idled, so run() must have called evaluateJavascript before it returns
        // for this to match.
        assertEquals(expected, shadowOf(webView).lastEvaluatedJavascript)
    }
}
