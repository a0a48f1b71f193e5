/*
 * Exposes one static native method that builds a string from a string and an array.
 */
package app.tango.network;

public final class NativeStrings {
    public static native String e(String str, String[] strArr);
}
