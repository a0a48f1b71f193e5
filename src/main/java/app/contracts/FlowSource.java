package app.contracts;

import kotlinx.coroutines.flow.MutableSharedFlow;

import org.jetbrains.annotations.NotNull;

public interface FlowSource<T> {
    /**
     * Exposes a non-null shared flow of the source's values.
     */
    @NotNull
    MutableSharedFlow<T> getFlow();
}
