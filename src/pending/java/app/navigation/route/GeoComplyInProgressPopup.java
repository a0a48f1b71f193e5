/*
 * Action route whose text form is "GeoComplyInProgressPopup"; callers use the shared INSTANCE, and
 * any two GeoComplyInProgressPopup objects compare equal.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;

public final class GeoComplyInProgressPopup extends ActionRoute {

    @NotNull
    public static final GeoComplyInProgressPopup INSTANCE = new GeoComplyInProgressPopup();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, the type check alone decides equality.
        if (!(other instanceof GeoComplyInProgressPopup)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals.
        return -176974479;
    }

    @Override
    @NotNull
    public final String toString() {
        return "GeoComplyInProgressPopup";
    }
}
