package app.state2;

import kotlinx.coroutines.flow.SharedFlowImpl;

import org.jetbrains.annotations.NotNull;

import com.google.android.gms.tasks.Task;

/**
 * Exposes connected and loading state as i_2 values, a shared event flow, and key resolution.
 */
public interface ObservableStateSource {
    @NotNull
    Task<Boolean> observeConnected();

    @NotNull
    Task<Boolean> observeLoading();

    @NotNull
    SharedFlowImpl getEvents();

    @NotNull
    String resolveKey(@NotNull String str);
}
