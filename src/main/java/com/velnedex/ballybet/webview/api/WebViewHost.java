package com.velnedex.ballybet.webview.api;

import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface WebViewHost {
    public void postMessage(@NotNull String data);

    /**
     * Static helpers that stand in for default arguments and default bodies of the interface
     * methods.
     */
    final class WebViewHostKt {
        // bit 2 of the mask means the script argument was left out
        public static void evaluateScriptDefault(WebViewHost webViewHost, String script, int defaultsMask) {
            // Every other bit of the mask is ignored.
            if ((defaultsMask & 2) != 0) 
                script = "";
            // The flags argument is always true through this helper.
            webViewHost.evaluateScript(script, true);
        }

        public static void navigateSafely(WebViewHost webViewHost, String address) {
            // Navigation here always uses one fixed callback instance, so callers cannot pass
            // their own block through this helper.
            webViewHost.navigateWithCallback(address, NoOpCallback.INSTANCE);
        }
    }

    /** Closes the page; evaluateScript with no route and a started flow is the host's close. */
    default void close() {
        WebViewHostKt.evaluateScriptDefault(this, null, 2);
    }

    /** Closes the page and hands the host the route to go on to. */
    default void close(@NotNull String route) {
        evaluateScript(route, true);
    }

    default void navigateSafely(@NotNull String address) {
        WebViewHostKt.navigateSafely(this, address);
    }

    /** navigateSafely with its address left out (an empty route). */
    default void navigateSafely() {
        navigateSafely("");
    }

    public void postValue(@NotNull String eventName, Boolean eventValue);

    public void evaluateScript(@NotNull String script, boolean flags);

    public void showFileChooser(ValueCallback<Uri[]> callback);

    public void setUserAgent(@NotNull String userAgent);

    public void setTitle(String title);

    public void navigateWithCallback(@NotNull String address, @NotNull Function0<Unit> block);

    public void reload();

    public void loadUrl(@NotNull String url);

    public void setZoomEnabled(boolean enabled);

    public void setFileChooserCallback(ValueCallback<Uri[]> callback);

    public boolean canGoBack();

    public void handlePermissionRequest(PermissionRequest request);

    public void goBack();

    public void attachWebView(@NotNull WebView webView);

    public void injectScript(@NotNull String script);
}
