/*
 * Supplies non-null title, subtitle and URL strings, plus a reset call.
 */
package adobe;

import org.jetbrains.annotations.NotNull;

public interface TextSource {
    @NotNull
    String getTitle();

    @NotNull
    String getSubtitle();

    @NotNull
    String getUrl();

    @NotNull
    void reset();
}
