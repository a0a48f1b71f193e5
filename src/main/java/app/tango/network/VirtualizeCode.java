/*
 * Keeps one shared exception object that is created once in the static initializer and returned by
 * getInstance. Callers therefore receive the same object rather than a new exception per call.
 */
package app.tango.network;

public final class VirtualizeCode extends Exception {
    private static int stateA;
    private static final VirtualizeCode instance;
    private static int stateB;

    public static VirtualizeCode getInstance() {
        int i3 = stateA;
        int i4 = (i3 & 34) + (i3 | 34) - 1;
        stateB = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return instance;
    }

    static {
        stateB = 1;
        instance = new VirtualizeCode();
        int i3 = stateA;
        stateB = ((i3 ^ 9) + ((i3 & 9) << 1)) % 128;
    }
}
