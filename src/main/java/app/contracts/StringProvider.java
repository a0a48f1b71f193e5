/*
 * Produces a non-null string when invoke is called, taking no arguments.
 */
package app.contracts;

import org.jetbrains.annotations.NotNull;

public interface StringProvider {
    @NotNull
    String invoke();
}
