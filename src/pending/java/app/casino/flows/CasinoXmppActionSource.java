/*
 * Exposes the stream of CasinoXmppAction values through a single non-null getter.
 */
package app.casino.flows;

import com.velnedex.ballybet.casino.contracts.websocket.CasinoXmppAction;

import org.jetbrains.annotations.NotNull;

import streams.ValueStream;

public interface CasinoXmppActionSource {
    @NotNull
    ValueStream<CasinoXmppAction> getValue();
}
