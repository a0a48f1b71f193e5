/*
 * Models loading progress as one of three states: NotStarted and Complete are field-less
 * singletons, and InProgress carries a float progress value. The singletons compare equal by class
 * and InProgress compares by value, so states can be compared directly and used as map keys.
 */
package app.session.navigation;

import org.jetbrains.annotations.NotNull;

public abstract class LoadState {

    public static final class Complete extends LoadState {

        @NotNull
        public static final Complete INSTANCE = new Complete();

        /**
         * Every Complete instance equals INSTANCE, and the constant hashCode matches that rule.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Complete)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 793164808;
        }

        @Override
        @NotNull
        public String toString() {
            return "Complete";
        }
    }

    public static final class InProgress extends LoadState {
        /**
         * No range is enforced: any float, including NaN or a negative value, is stored as given.
         */
        public final float percentComplete;

        public InProgress(float percentComplete) {
            this.percentComplete = percentComplete;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof InProgress)) {
                return false;
            }
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // ==. Float.hashCode follows the same bit-based rule, so equal instances share a hash.
            // For example, InProgress(0.5f) equals another InProgress(0.5f).
            return Float.compare(this.percentComplete, ((InProgress) obj).percentComplete) == 0;
        }

        @Override
        public int hashCode() {
            return Float.hashCode(this.percentComplete);
        }

        @Override
        @NotNull
        public String toString() {
            return "InProgress(percentComplete=" + this.percentComplete + ")";
        }
    }

    public static final class NotStarted extends LoadState {

        @NotNull
        public static final NotStarted INSTANCE = new NotStarted();

        /**
         * As with Complete, every NotStarted instance equals every other, and hashCode is a
         * constant to match.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NotStarted)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -567214787;
        }

        @Override
        @NotNull
        public String toString() {
            return "NotStarted";
        }
    }
}
