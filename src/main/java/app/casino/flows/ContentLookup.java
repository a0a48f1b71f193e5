/*
 * Declares a lookup that turns a string key into a non-null ContentEntry.
 */
package app.casino.flows;

import app.provider.ContentEntry;

import org.jetbrains.annotations.NotNull;

public interface ContentLookup {
    @NotNull
    ContentEntry lookup(@NotNull String key);
}
