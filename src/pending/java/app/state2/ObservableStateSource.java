package app.state2;

import kotlinx.coroutines.flow.SharedFlowImpl;

import org.jetbrains.annotations.NotNull;

import xh.i_2;

/**
 * Exposes connected and loading state as i_2 values, a shared event flow, and key resolution.
 */
public interface ObservableStateSource {
    @NotNull
    i_2<Boolean> observeConnected();

    @NotNull
    i_2<Boolean> observeLoading();

    @NotNull
    SharedFlowImpl getEvents();

    @NotNull
    String resolveKey(@NotNull String str);
}
