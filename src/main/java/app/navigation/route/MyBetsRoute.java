/*
 * Tab route whose text form is "MyBets"; callers use the shared INSTANCE, and any two MyBetsRoute
 * objects compare equal.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;

public final class MyBetsRoute extends TabRoute {

    @NotNull
    public static final MyBetsRoute INSTANCE = new MyBetsRoute();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, the type check alone decides equality.
        if (!(other instanceof MyBetsRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals.
        return 8319538;
    }

    @Override
    @NotNull
    public final String toString() {
        return "MyBets";
    }
}
