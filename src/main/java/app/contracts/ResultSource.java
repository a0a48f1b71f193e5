/*
 * Supplies a non-null LimitNearingBreachConfiguration value whenever getSource is called.
 */
package app.contracts;

import app.config.LimitNearingBreachConfiguration;

import org.jetbrains.annotations.NotNull;

public interface ResultSource {
    @NotNull
    LimitNearingBreachConfiguration getSource();
}
