/*
 * Keeps one mutable state flow of GameWebViewClientState that starts at None. Callers observe it
 * and write to it through getState, and reset puts it back to None.
 */
package app.casino.flows;

import kotlinx.coroutines.flow.StateFlowKt;

import com.velnedex.ballybet.casino.shared.presentation.xmppactions.usecase.GameWebViewClientState;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;

public final class GameWebViewClientStateHolder implements GameWebViewStateHolder {

    @NotNull
    public final MutableStateFlow<GameWebViewClientState> stateFlow = StateFlowKt.MutableStateFlow(GameWebViewClientState.None);

    @Override
    public final Unit reset() {
        // A state flow emits only when the value changes, so resetting while the value is already
        // None notifies no one.
        stateFlow.setValue(GameWebViewClientState.None);
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final MutableStateFlow<GameWebViewClientState> getState() {
        // Returns the live mutable flow, so any caller can write to it as well as collect it.
        return stateFlow;
    }
}
