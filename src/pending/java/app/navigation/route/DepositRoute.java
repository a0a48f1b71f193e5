/*
 * Action route whose text form is "Deposit"; callers use the shared INSTANCE, and any two
 * DepositRoute objects compare equal.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;

public final class DepositRoute extends ActionRoute {

    @NotNull
    public static final DepositRoute INSTANCE = new DepositRoute();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, the type check alone decides equality.
        if (!(other instanceof DepositRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals.
        return 330502842;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Deposit";
    }
}
