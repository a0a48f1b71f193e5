/*
 * Declares one accessor returning a non-null ContentEntry.
 */
package app.provider;

import org.jetbrains.annotations.NotNull;

public interface ContentSource {

    @NotNull
    ContentEntry source();

}
