package app.collections;

public final class BitUtils {
    /**
     * Five bits at the given shift, range 0..31. For example, extractBits(100, 5) is 3.
     */
    public static final int extractBits(int i, int i2) {
        return (i >> i2) & 31;
    }
}
