/*
 * Tests the JavaScript bridges that carry micro-app page messages to a WebViewHost. A proxy host
 * records each abstract call as its name with its non-lambda arguments, while default interface
 * methods run their own bodies. The auth and report bridges are built directly. The payments-lobby
 * and account bridges come from MicroAppMapper for a URL, with dependencies from the application's
 * Hilt component, and are driven by reflection on postMessage. Analytics results are read from
 * FirebaseAnalytics' loggedEvents.
 */
package app.webview.bridge

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.webview.MicroAppMapper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.webview.model.MicroAppType
import help.EnvironmentHelpUrlProvider
import org.robolectric.Shadows.shadowOf
import com.velnedex.ballybet.webview.api.WebViewHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class WebViewBridgeTest {

    /**
     * Holds one string per recorded host call, in order; tests clear it between cases.
     */
    private val calls = mutableListOf<String>()

    // Records the host's abstract calls; its default members run their own bodies.
    private val host = Proxy.newProxyInstance(
        WebViewHost::class.java.classLoader, arrayOf(WebViewHost::class.java)
    ) { proxy, method, args ->
        if (method.isDefault) return@newProxyInstance InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
        // Function0 arguments are dropped and the rest are joined as "(a,b)"; no arguments gives
        // "()". For example, evaluateScript("", true, callback) is recorded as
        // "evaluateScript(,true)".
        calls += method.name + (args?.filterNot { it is Function0<*> }?.joinToString(",", "(", ")") ?: "()")
        // Boolean results must be a primitive false, since returning null would throw on unboxing;
        // other calls return null.
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as WebViewHost

    @Test
    fun messagesFromTheMicroAppReachTheHost() {
        val auth = AuthStateBridge(host, Gson())
        // CLOSE leads to evaluateScript with an empty first argument.
        auth.postMessage("""{"event":"CLOSE"}""")
        // AUTH_LOGIN passes the payload's redirectTo ("deposit") into evaluateScript.
        auth.postMessage("""{"event":"AUTH_LOGIN","payload":{"redirectTo":"deposit"}}""")
        assertEquals(listOf("evaluateScript(,true)", "evaluateScript(deposit,true)"), calls)

        calls.clear()
        val report = ReportDownloadBridge(host, Gson(), helpUrl = "help")
        // A javascript: URL yields no host call; only the https URL below reaches loadUrl.
        report.postMessage("""{"event":"DOWNLOAD_PDF_REPORT","payload":{"url":"javascript:alert(1)"}}""")
        report.postMessage("""{"event":"DOWNLOAD_PDF_REPORT","payload":{"url":"https://host/w2g.pdf"}}""")
        // A plain, non-JSON message is also handled, and navigates to the helpUrl given above.
        report.postMessage("SHOW_HELP_SUPPORT")
        assertEquals(listOf("loadUrl(https://host/w2g.pdf)", "navigateWithCallback(help)"), calls)
    }

    @Test
    fun thePaymentsLobbyNavigatesTracksDepositsAndAsksGooglePay() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val post = bridgeFor("https://host/paymentsLobby?deposit=true", MicroAppType.PAYMENTS_LOBBY)

        post("SHOW_DEPOSIT_PAGE")
        // The amount "25" is passed on as 25.0, so it is parsed as a number.
        post("""{"event":"SUCCESSFUL_DEPOSIT","payload":{"isFirstDeposit":false,"amount":"25"}}""")
        // SEND_EMAIL becomes an injected script that sets the page location to a mailto: URL.
        post("""{"event":"SEND_EMAIL","payload":{"email":"help@example.com"}}""")
        assertEquals(
            listOf("navigateWithCallback(myaccount/deposit)", "navigateWithCallback(depositSuccessful?isFirstDeposit=false&depositAmount=25.0)",
                """injectScript(window.location.href = "mailto:help@example.com")"""),
            calls,
        )
        // A deposit that is not the first logs deposit_success.
        assertEquals("deposit_success", FirebaseAnalytics.getInstance(app).loggedEvents.last().first)

        // Google Pay's messages go to its client (which can't pay here); its answer goes back into the page.
        calls.clear()
        post("""{"event":"GOOGLEPAY_VERIFY_READY_TO_PAY","payload":{"apiVersion":2,"apiVersionMinor":0}}""")
        // The Google Pay answer arrives through the main looper, so it must be idled before
        // checking calls.
        shadowOf(Looper.getMainLooper()).idle()
        // The answer is wrapped in a call to the page's onReadyToPay handler, with result false.
        assertEquals(listOf("""postMessage(window.Velnedex.PaymentsLobby.GooglePay.onReadyToPay({"result":false});)"""), calls)
    }

    @Test
    fun theAccountPageNavigatesAndTracksAFirstDeposit() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val post = bridgeFor("https://host/oxa", MicroAppType.OXA)

        post("SHOW_RESPONSIBLE_GAMING")
        // A first deposit posts the success path through postValue instead of navigating.
        post("""{"event":"SUCCESSFUL_DEPOSIT","payload":{"isFirstDeposit":true,"amount":"10"}}""")
        assertEquals(
            listOf("navigateWithCallback(responsible-gaming)", "postValue(depositSuccessful?isFirstDeposit=true&depositAmount=10.0,true)"),
            calls,
        )
        // A first deposit logs registration_first_deposit instead of deposit_success.
        assertEquals("registration_first_deposit", FirebaseAnalytics.getInstance(app).loggedEvents.last().first)
    }

    /** The bridge the container's micro-app mapper gives the page at [url] (of [expected] type), as its message sink. */
    private fun bridgeFor(url: String, expected: MicroAppType): (String) -> Unit {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val dependencies = BridgeDependencies(
            Gson(), EnvironmentHelpUrlProvider(component.environmentProvider.get()), component.acquisitionTrackerProvider.get(),
            component.trackingStorageManagerProvider.get(), component.analyticsTrackerProvider.get(),
            component.appConfigurationManagerProvider.get(), component.googlePayHandlerProvider.get(),
        )
        val mapper = MicroAppMapper(component.urlUtilsProvider.get())
        // The URL decides the micro-app type; checking it first makes a wrong mapping fail here
        // rather than in the message checks.
        val type = mapper.map(url)
        assertEquals(expected, type)
        // The !! fails the test if the mapper builds no bridge for this type.
        val bridge = mapper.createBridge(type, host, dependencies)!!
        // postMessage is looked up by reflection on the bridge's runtime class, so any bridge with
        // a public postMessage(String) works here.
        return { message -> bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, message) }
    }
}
