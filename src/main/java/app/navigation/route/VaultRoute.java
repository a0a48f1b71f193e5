/*
 * Tab route whose text form is "Vault"; callers use the shared INSTANCE, and any two VaultRoute
 * objects compare equal.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;

public final class VaultRoute extends TabRoute {

    @NotNull
    public static final VaultRoute INSTANCE = new VaultRoute();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, the type check alone decides equality.
        if (!(other instanceof VaultRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals.
        return 562103630;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Vault";
    }
}
