package app.contracts;

import kotlinx.coroutines.flow.SharedFlowImpl;

import org.jetbrains.annotations.NotNull;

public interface FlowSource {
    /**
     * Exposes a non-null SharedFlowImpl, typed without its element parameter.
     */
    @NotNull
    SharedFlowImpl getFlow();
}
