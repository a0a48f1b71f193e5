/*
 * Final route whose text form is "Completed"; callers use the shared INSTANCE, and any two
 * CompletedRoute objects compare equal.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;

public final class CompletedRoute extends FinalRoute {

    @NotNull
    public static final CompletedRoute INSTANCE = new CompletedRoute();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, the type check alone decides equality.
        if (!(other instanceof CompletedRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals.
        return -799122585;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Completed";
    }
}
