/*
 * Final route whose text form is "Cancel"; callers use the shared INSTANCE, and any two
 * CancelRoute objects compare equal.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;

public final class CancelRoute extends FinalRoute {

    @NotNull
    public static final CancelRoute INSTANCE = new CancelRoute();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, the type check alone decides equality.
        if (!(other instanceof CancelRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals.
        return -298828066;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Cancel";
    }
}
