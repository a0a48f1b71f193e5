/*
 * Exposes one static native method that maps a string argument to a long.
 */
package app.tango.network;

public final class NativeLookup {
    public static native long b(String str);
}
