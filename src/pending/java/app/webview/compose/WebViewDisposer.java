package app.webview.compose;

import android.webkit.WebView;

import androidx.compose.runtime.V_2;
import androidx.compose.runtime.w_2;

public final class WebViewDisposer implements w_2 {
    public final V_2 webViewState;

    public WebViewDisposer(V_2 webViewState) {
        this.webViewState = webViewState;
    }

    // Destroys the held WebView and clears the state.
    @Override
    public final void a() {
        V_2 state = this.webViewState;
        // This throws ClassCastException if the state holds anything other than a WebView.
        WebView webView = (WebView) state.getValue();
        if (webView != null) {
            webView.destroy();
        }
        // Null is stored unconditionally, so the state never keeps a destroyed WebView.
        state.setValue(null);
    }
}
