package app.compose;

import app.lobby.bridge.SlideInputs;

import androidx.compose.runtime.w_2;

public final class SessionDisposer implements w_2 {
    public final SlideInputs session;

    public SessionDisposer(SlideInputs slideInputs) {
        this.session = slideInputs;
    }

    /**
     * Disposal callback that releases the session given at construction.
     */
    @Override
    public final void a() {
        this.session.release();
    }
}
