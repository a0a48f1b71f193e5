package app.webmessage;

import android.webkit.JavascriptInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import app.webmessage.event.WebMessageEvent;

public interface WebMessageBridge {
    /**
     * Only this method is annotated, so only it can be called from page JavaScript.
     */
    @JavascriptInterface
    void postMessage(@NotNull String data);

    void release();

    void setListener(@NotNull Function1<? super WebMessageEvent, Unit> callback);
}
