package app.contracts;

import app.game.GameState;

import org.jetbrains.annotations.NotNull;

public interface StateSource {
    boolean isReady();
    boolean accept(@NotNull GameState gameState);
    boolean isActive();
    boolean isClosed();
    GameState getCurrentState();
    boolean isPaused();
    boolean isConnected();
}
