/*
 * Contract for a holder that exposes a mutable GameWebViewClientState flow through getState and
 * clears it through reset.
 */
package app.casino.flows;

import kotlin.Unit;

import com.velnedex.ballybet.casino.shared.presentation.xmppactions.usecase.GameWebViewClientState;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;

public interface GameWebViewStateHolder {
    @NotNull
    MutableStateFlow<GameWebViewClientState> getState();

    Unit reset();
}
