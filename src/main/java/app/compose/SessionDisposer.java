/*
 * Adapts a SlideInputs session to a Compose disposable-effect result, so ending the effect
 * releases the session.
 */
package app.compose;

import app.lobby.bridge.SlideInputs;

import androidx.compose.runtime.DisposableEffectResult;

public final class SessionDisposer implements DisposableEffectResult {
    public final SlideInputs session;

    public SessionDisposer(SlideInputs slideInputs) {
        this.session = slideInputs;
    }

    /**
     * Compose calls this when the effect leaves composition or its keys change; the session is
     * released at that point.
     */
    @Override
    public final void dispose() {
        this.session.release();
    }
}
