/*
 * Singleton CreationExtras key for a String entry; the one shared INSTANCE serves as the key.
 */
package app.metrics;

import org.jetbrains.annotations.NotNull;

import app.lifecycle.CreationExtras;

public final class StringKey implements CreationExtras.Key<String> {
    @NotNull
    public static final StringKey INSTANCE = new StringKey();
}
