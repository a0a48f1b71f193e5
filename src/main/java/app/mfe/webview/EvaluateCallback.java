/*
 * Logs each JavaScript evaluation result from a WebView, after a fixed prefix, through the app
 * logger.
 */
package app.mfe.webview;

import util.text.StringFormatter;

import logging.Logger;

import android.webkit.ValueCallback;

public final class EvaluateCallback implements ValueCallback<String> {
    public EvaluateCallback() {
    }

    @Override
    public final void onReceiveValue(String result) {
        Logger.appLogger.log(StringFormatter.format("MFE KIT update, evaluate javascript result: ", result));
    }
}
