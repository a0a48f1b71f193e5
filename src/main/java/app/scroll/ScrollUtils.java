/*
 * Computes a scroll amount from three ints and a boolean flag by case analysis on their order.
 */
package app.scroll;

public final class ScrollUtils {
    public static final int computeScrollAmount(int i, int i2, int i3, boolean z) {
        if (i2 < i3) {
            // Example: i=10, i2=4, i3=20, z=false: i2 < i3, and i2 > i is false, so control falls
            // through and returns 10-4=6.
            if (!z ? i2 > i : i3 - i2 <= i) {
                if (z ? i2 <= i : i3 - i2 > i) {
                    return z ? i - i2 : i;
                }
                return z ? i3 - i2 : 0;
            }
            if (!z) {
                i -= i2;
            }
            return i;
        }
        if (z) {
            return 0;
        }
        return i3 - i2;
    }
}
