/*
 * Action route whose text form is "GeoComplySuccess", which is not the class name; callers use the
 * shared INSTANCE, and any two instances compare equal.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;

public final class GeoComplySuccessRoute extends ActionRoute {

    @NotNull
    public static final GeoComplySuccessRoute INSTANCE = new GeoComplySuccessRoute();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, the type check alone decides equality.
        if (!(other instanceof GeoComplySuccessRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals.
        return -818846950;
    }

    @Override
    @NotNull
    public final String toString() {
        return "GeoComplySuccess";
    }
}
