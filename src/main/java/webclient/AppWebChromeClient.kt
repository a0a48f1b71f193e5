package webclient

import android.net.Uri
import android.os.Message
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.velnedex.ballybet.core.ui.webview.WebPageChromeListener

/**
 * The web page's chrome client: progress drives the loading bar, a page's new window opens full
 * screen (and closes with it), a file input asks the host for a picture (the camera when the page
 * asks to capture) and a page's permission request goes to the host.
 */
class AppWebChromeClient(private val listener: WebPageChromeListener) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        listener.progress.value = newProgress / 100f
        listener.loading.value = newProgress < 100
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        if (fileChooserParams?.isCaptureEnabled == true) {
            listener.host.setFileChooserCallback(filePathCallback)
        } else {
            listener.host.showFileChooser(filePathCallback)
        }
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        listener.host.handlePermissionRequest(request)
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val popup = WebView(view.context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webChromeClient = this@AppWebChromeClient
        }
        (resultMsg.obj as WebView.WebViewTransport).webView = popup
        resultMsg.sendToTarget()
        listener.popupWebView.value = popup
        listener.showFullScreen.value = true
        return true
    }

    override fun onCloseWindow(window: WebView?) {
        listener.showFullScreen.value = false
    }
}
