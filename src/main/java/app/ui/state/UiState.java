/*
 * Base type for UI states; the nested Empty case offers one shared INSTANCE to reuse.
 */
package app.ui.state;

import org.jetbrains.annotations.NotNull;

public abstract class UiState {

    public static final class Empty extends UiState {

        @NotNull
        public static final UiState.Empty INSTANCE = new UiState.Empty();
    }
}
