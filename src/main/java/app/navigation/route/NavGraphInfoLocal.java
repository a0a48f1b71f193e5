/*
 * Immutable value pairing a graph id with its start destination id; equality, hashing and text
 * form all use both fields.
 */
package app.navigation.route;

import org.jetbrains.annotations.NotNull;


public final class NavGraphInfoLocal {
    public final int id;
    public final int startDestination;

    public NavGraphInfoLocal(int id, int startDestination) {
        this.id = id;
        this.startDestination = startDestination;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavGraphInfoLocal)) {
            return false;
        }
        NavGraphInfoLocal that = (NavGraphInfoLocal) other;
        // Both ints must match; comparing id first returns early on the common mismatch.
        if (this.id != that.id) {
            return false;
        }
        return this.startDestination == that.startDestination;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so id=2 and startDestination=5 give 5 + 2*31
        // = 67; large values wrap on int overflow.
        return (Integer.hashCode(startDestination) + (Integer.hashCode(id) * 31));
    }

    @Override
    @NotNull
    public final String toString() {
        // For id=2 and startDestination=5 this builds "NavGraphInfoLocal(id=2,
        // startDestination=5)".
        StringBuilder sb = new StringBuilder("NavGraphInfoLocal(id=");
        sb.append(id);
        sb.append(", startDestination=");
        return sb.append(startDestination).append(")").toString();
    }
}
