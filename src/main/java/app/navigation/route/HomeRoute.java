/*
 * Tab route whose text form is "Home"; callers use the shared INSTANCE, and any two HomeRoute
 * objects compare equal.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;

public final class HomeRoute extends TabRoute {

    @NotNull
    public static final HomeRoute INSTANCE = new HomeRoute();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, the type check alone decides equality.
        if (!(other instanceof HomeRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals.
        return -1506292157;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Home";
    }
}
