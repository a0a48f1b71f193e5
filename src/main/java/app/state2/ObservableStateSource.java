package app.state2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;

import kotlinx.coroutines.flow.SharedFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes connected and loading state as tasks, a shared event flow, and key resolution.
 */
public interface ObservableStateSource {
    @NotNull
    Task<Boolean> observeConnected();

    @NotNull
    Task<Boolean> observeLoading();

    @NotNull
    SharedFlow<ConfigUpdate> getEvents();

    @NotNull
    String resolveKey(@NotNull String key);
}
