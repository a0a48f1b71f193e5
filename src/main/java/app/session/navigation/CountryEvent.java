/*
 * Event type with two stateless singleton cases, CountryUpdated and NoneState. Each case is
 * compared by class rather than by identity.
 */
package app.session.navigation;

import org.jetbrains.annotations.NotNull;

public abstract class CountryEvent {

    public static final class CountryUpdated extends CountryEvent {

        @NotNull
        public static final CountryUpdated INSTANCE = new CountryUpdated();

        /**
         * Any CountryUpdated instance equals INSTANCE because the class has no fields, and the
         * fixed hashCode keeps equal objects in the same hash bucket.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CountryUpdated)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -450602592;
        }

        @Override
        @NotNull
        public String toString() {
            return "CountryUpdated";
        }
    }

    public static final class NoneState extends CountryEvent {

        @NotNull
        public static final NoneState INSTANCE = new NoneState();

        /**
         * Same rule as CountryUpdated: every NoneState instance equals every other.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NoneState)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 331637331;
        }

        /**
         * Prints "None" rather than the class name, so logs show this state as None.
         */
        @Override
        @NotNull
        public String toString() {
            return "None";
        }
    }
}
