/*
 * Tracks a current LastPlayedGameItemEntity with ready, active and closed flags; accept, setActive
 * and setReady each return a boolean.
 */
package app.contracts;

import games.LastPlayedGameItemEntity;

import org.jetbrains.annotations.NotNull;

public interface StateSource {
    boolean isReady();
    boolean accept(@NotNull LastPlayedGameItemEntity gameState);
    boolean isActive();
    boolean isClosed();
    LastPlayedGameItemEntity getCurrentState();
    boolean setActive();
    boolean setReady();
}
