package app.contracts;

import app.game.NearBreachConfig;

import org.jetbrains.annotations.NotNull;

public interface ResultSource {
    @NotNull
    NearBreachConfig getSource();
}
