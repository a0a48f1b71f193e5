/*
 * Gson payload carrying one flag, keepBackNavigationEnabled, with equality, hashing and a text
 * form all based on that flag alone.
 */
package app.model.payload;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class NavigationDisablePayload {
    /**
     * Stays false when the JSON omits the key, because the field keeps its Java default.
     */
    @SerializedName("keepBackNavigationEnabled")
    private boolean keepBackNavigationEnabled;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof NavigationDisablePayload)) {
            return false;
        }
        return this.keepBackNavigationEnabled == ((NavigationDisablePayload) obj).keepBackNavigationEnabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.keepBackNavigationEnabled);
    }

    @Override
    @NotNull
    public final String toString() {
        return "NavigationDisablePayload(keepBackNavigationEnabled=" + this.keepBackNavigationEnabled + ")";
    }
}
