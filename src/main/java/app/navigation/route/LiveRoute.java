/*
 * Tab route whose text form is "Live"; callers use the shared INSTANCE, and any two LiveRoute
 * objects compare equal.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;

public final class LiveRoute extends TabRoute {

    @NotNull
    public static final LiveRoute INSTANCE = new LiveRoute();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, the type check alone decides equality.
        if (!(other instanceof LiveRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals.
        return -1506178480;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Live";
    }
}
