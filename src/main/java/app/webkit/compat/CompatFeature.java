package app.webkit.compat;

import androidx.annotation.NonNull;

/**
 * Describes a feature by a non-null name and whether it is supported.
 */
public interface CompatFeature {
    boolean isSupported();

    @NonNull
    String getName();
}
