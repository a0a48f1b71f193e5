/*
 * Exposes the stream of CasinoEvent values through a single non-null getter.
 */
package app.casino.flows;

import com.velnedex.ballybet.casino.contracts.events.CasinoEvent;

import org.jetbrains.annotations.NotNull;

import streams.ValueStream;

public interface CasinoEventSource {
    @NotNull
    ValueStream<CasinoEvent> getValue();
}
