/*
 * Compose disposal step that destroys the WebView held in a MutableState when the effect is
 * disposed, then empties that state.
 */
package app.webview.compose;

import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class WebViewDisposer implements DisposableEffectResult {
    public final MutableState<WebView> webViewState;

    public WebViewDisposer(MutableState<WebView> webViewState) {
        this.webViewState = webViewState;
    }

    // Destroys the held WebView and clears the state.
    @Override
    public final void dispose() {
        WebView webView = this.webViewState.getValue();
        // The state may already be empty, so destroy is skipped for null.
        if (webView != null) {
            webView.destroy();
        }
        // The state is cleared even when it held nothing, so later readers never get a destroyed
        // WebView.
        this.webViewState.setValue(null);
    }
}
