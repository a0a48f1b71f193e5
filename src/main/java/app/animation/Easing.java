/*
 * Holds a fixed list of easing names and an instance whose text is always "identity", which
 * toString returns.
 */
package app.animation;

public class Easing {
    public static final String[] NAMES = { "standard", "accelerate", "decelerate", "linear" };

    public final String mStr;

    public Easing() {
        this.mStr = "identity";
    }

    @Override
    public final String toString() {
        return this.mStr;
    }
}
