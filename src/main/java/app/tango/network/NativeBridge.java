/*
 * Declares one static native method that returns an int computed in native code.
 */
package app.tango.network;

public final class NativeBridge {
    public static native int b();
}
