/*
 * WebChromeClient that, when a page closes its window, sets the shared WebViewState's isWindowOpen
 * flag to false.
 */
package app.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velnedex.ballybet.core.ui.webview.WebViewState;

public final class CloseWindowChromeClient extends WebChromeClient {

    public final WebViewState webViewListener;

    public CloseWindowChromeClient(WebViewState webViewState) {
        this.webViewListener = webViewState;
    }

    @Override
    public void onCloseWindow(WebView webView) {
        // The base handler runs first. The flag update is skipped when no state was supplied, so a
        // null state does not cause an error.
        super.onCloseWindow(webView);
        WebViewState state = this.webViewListener;
        if (state != null) {
            state.isWindowOpen.setValue(Boolean.FALSE);
        }
    }
}
