package app.casino.flows;

import kotlin.Unit;

import kotlinx.coroutines.flow.StateFlowImpl;

import org.jetbrains.annotations.NotNull;

/**
 * Holds an observable state flow and a way to reset it.
 */
public interface GameWebViewStateHolder {
    @NotNull
    StateFlowImpl getState();

    Unit reset();
}
