package app.casino.flows;

import streams.StateFlows;

import com.velnedex.ballybet.casino.shared.presentation.xmppactions.usecase.GameWebViewClientState;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.StateFlowImpl;

import org.jetbrains.annotations.NotNull;

public final class GameWebViewClientStateHolder implements GameWebViewStateHolder {

    @NotNull
    public final StateFlowImpl stateFlow = StateFlows.create(GameWebViewClientState.None);

    @Override
    public final Unit reset() {
        GameWebViewClientState state = GameWebViewClientState.None;
        stateFlow.l(null, state);
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final StateFlowImpl getState() {
        return stateFlow;
    }
}
