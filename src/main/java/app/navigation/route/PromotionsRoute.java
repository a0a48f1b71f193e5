/*
 * Tab route whose text form is "Promotions"; callers use the shared INSTANCE, and any two
 * PromotionsRoute objects compare equal.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;

public final class PromotionsRoute extends TabRoute {

    @NotNull
    public static final PromotionsRoute INSTANCE = new PromotionsRoute();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, the type check alone decides equality.
        if (!(other instanceof PromotionsRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals.
        return -1762535788;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Promotions";
    }
}
