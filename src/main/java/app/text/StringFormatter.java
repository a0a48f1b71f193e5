/*
 * Declares how a key and a value combine into one non-null string.
 */
package app.text;

import org.jetbrains.annotations.NotNull;

public interface StringFormatter {
    @NotNull
    String format(@NotNull String key, @NotNull String value);
}
