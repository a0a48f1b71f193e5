/*
 * Supplies a non-null InGameBarState value whenever getProvider is called.
 */
package app.contracts;

import app.gameplay.state.InGameBarState;

import org.jetbrains.annotations.NotNull;

public interface ProviderSource {
    @NotNull
    InGameBarState getProvider();
}
