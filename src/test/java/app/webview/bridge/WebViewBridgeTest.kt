package app.webview.bridge

import com.google.gson.Gson
import com.velnedex.ballybet.webview.api.WebViewHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class WebViewBridgeTest {

    private val calls = mutableListOf<String>()

    // Records the host's abstract calls; its default members run their own bodies.
    private val host = Proxy.newProxyInstance(
        WebViewHost::class.java.classLoader, arrayOf(WebViewHost::class.java)
    ) { proxy, method, args ->
        if (method.isDefault) return@newProxyInstance InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
        calls += method.name + (args?.filterNot { it is Function0<*> }?.joinToString(",", "(", ")") ?: "()")
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as WebViewHost

    @Test
    fun messagesFromTheMicroAppReachTheHost() {
        val auth = AuthStateBridge(host, Gson())
        auth.postMessage("""{"event":"CLOSE"}""")
        auth.postMessage("""{"event":"AUTH_LOGIN","payload":{"redirectTo":"deposit"}}""")
        assertEquals(listOf("evaluateScript(,true)", "evaluateScript(deposit,true)"), calls)

        calls.clear()
        val report = ReportDownloadBridge(host, Gson(), helpUrl = "help")
        report.postMessage("""{"event":"DOWNLOAD_PDF_REPORT","payload":{"url":"javascript:alert(1)"}}""")
        report.postMessage("""{"event":"DOWNLOAD_PDF_REPORT","payload":{"url":"https://host/w2g.pdf"}}""")
        report.postMessage("SHOW_HELP_SUPPORT")
        assertEquals(listOf("loadUrl(https://host/w2g.pdf)", "navigateWithCallback(help)"), calls)
    }
}
