package app.webview.lifecycle;

import android.webkit.WebView;

import androidx.compose.runtime.V_2;
import androidx.compose.runtime.w_2;

/**
 * Destroys the held WebView when disposed.
 */
public final class WebViewDisposer implements w_2 {

    public final V_2 webView;

    public WebViewDisposer(V_2 webView) {
        this.webView = webView;
    }

    @Override
    public final void a() {
        WebView webView = (WebView) this.webView.getValue();
        if (webView != null) {
            // Destroy comes before clearing; clearing first would lose the only reference here.
            webView.destroy();
        }
        // Clearing the holder makes a repeated call find null and do nothing.
        this.webView.setValue(null);
    }
}
