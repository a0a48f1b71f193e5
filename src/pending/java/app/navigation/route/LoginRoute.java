/*
 * Action route whose text form is "Login"; callers use the shared INSTANCE, and any two LoginRoute
 * objects compare equal.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;

public final class LoginRoute extends ActionRoute {

    @NotNull
    public static final LoginRoute INSTANCE = new LoginRoute();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, the type check alone decides equality.
        if (!(other instanceof LoginRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals.
        return 553271941;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Login";
    }
}
