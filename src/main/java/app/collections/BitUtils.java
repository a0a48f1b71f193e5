/*
 * Reads the five-bit field starting at bit shift, giving 0 to 31.
 */
package app.collections;

public final class BitUtils {
    public static final int extractBits(int value, int shift) {
        return (value >> shift) & 31;
    }
}
