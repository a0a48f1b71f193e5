/*
 * Exposes a non-null stream of String values through getValue.
 */
package app.casino.flows;

import org.jetbrains.annotations.NotNull;

import streams.ValueStream;

public interface StringValueSource {
    @NotNull
    ValueStream<String> getValue();
}
