/*
 * Tab route whose text form is "Explore"; callers use the shared INSTANCE, and any two
 * ExploreRoute objects compare equal.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;

public final class ExploreRoute extends TabRoute {

    @NotNull
    public static final ExploreRoute INSTANCE = new ExploreRoute();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, the type check alone decides equality.
        if (!(other instanceof ExploreRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals.
        return 1761867439;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Explore";
    }
}
