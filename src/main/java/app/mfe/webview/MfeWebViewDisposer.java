/*
 * Disposes the WebView held in Compose state when the effect ends: destroys it if present, then
 * clears the state.
 */
package app.mfe.webview;

import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class MfeWebViewDisposer implements DisposableEffectResult {

    public final MutableState<WebView> webView;

    public MfeWebViewDisposer(MutableState<WebView> webView) {
        this.webView = webView;
    }

    @Override
    public final void dispose() {
        WebView webView = this.webView.getValue();
        if (webView != null) {
            webView.destroy();
        }
        // With the state cleared, a repeat dispose finds null and skips destroy.
        this.webView.setValue(null);
    }
}
