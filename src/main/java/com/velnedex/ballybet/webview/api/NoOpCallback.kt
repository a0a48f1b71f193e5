package com.velnedex.ballybet.webview.api

/**
 * A no-op [Function0]-based lambda.
 */
internal object NoOpCallback : () -> Unit {
    /**
     * Does nothing, so it can fill any slot that requires a callback.
     */
    override fun invoke() {
        // no-op
    }
}
