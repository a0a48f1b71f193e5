/*
 * Holds a ProtectionCallback and an ErrorHandlerFactory, and equals and hashCode compare and
 * combine those two fields. Both methods also rewrite two static counters, reduced mod 128 and
 * shared by all instances. equals throws on some counter values, so its outcome depends on earlier
 * calls in the process. hashCode's result does not depend on the counters.
 */
package com.welrorel.protection.model;

import bits.BitMath;

public final class ErrorHandler {
    private static int protectionState = 1;
    public final ErrorHandlerFactory defaultErrorHandler;
    public final ProtectionCallback protectionCallback;
    private static int stateCounter;

    public ErrorHandler(ProtectionCallback protectionCallback, ErrorHandlerFactory defaultErrorHandler) {
        this.protectionCallback = protectionCallback;
        this.defaultErrorHandler = defaultErrorHandler;
    }

    @Override
    public final boolean equals(Object obj) {
        // The counters change on every call; some states end in a NullPointerException.
        int counter = stateCounter;
        int state = BitMath.combine((counter | 0x6e) << 1, counter ^ 0x6e, 1, 128);
        protectionState = state;
        boolean fallback = false;
        if (this == obj) {
            int masked = state & 0x6d;
            // Works out to state + 0x6d, since (state ^ 0x6d) + 2 * (state & 0x6d) equals state +
            // 0x6d.
            int next = (~masked & (state | 0x6d)) - ~-(-(masked << 1)) - 1;
            stateCounter = next % 128;
            return true;
        }
        if (obj != null) {
            // Equals counter + 0x59, since 2 * (c | y) - (c ^ y) = c + y.
            protectionState = (((counter | 0x59) << 1) - (counter ^ 0x59)) % 128;
            Class<?> otherClass = obj.getClass();
            if (ErrorHandler.class == otherClass) {
                ErrorHandler other = (ErrorHandler) obj;
                if (this.protectionCallback.equals(other.protectionCallback)) {
                    boolean sameHandler = this.defaultErrorHandler.equals(other.defaultErrorHandler);
                    int current = stateCounter;
                    int masked = current & 0x19;
                    // Equals current + 0x19. For example, current 6 gives 0 + 31 = 31, which is
                    // odd, so sameHandler is returned.
                    int next = masked + (current ^ 0x19 | masked);
                    protectionState = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return sameHandler;
                }
                int current = protectionState;
                int masked = current & 0x27;
                // This is current + 0x27 mod 128, and sum below works out to next + 0x5b.
                int next = (masked + (current ^ 0x27 | masked)) % 128;
                stateCounter = next;
                int low = next & 0x5b;
                int high = next ^ 0x5b | low;
                int sum = (low & high) + (low | high);
                protectionState = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                return false;
            }
        }
        // Reached for null or another class; both branches return false, and only stateCounter
        // moves.
        int next = protectionState + 43;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int counter = protectionState;
        int masked = counter & 5;
        // Works out to counter + 5. For example, counter 0 gives 5, which is odd, so the first
        // branch runs and protectionState then becomes (5 + 27) % 128 = 32.
        int next = masked - ~(counter ^ 5 | masked) - 1;
        stateCounter = next % 128;
        int result;
        if (next % 2 != 0) {
            result = this.protectionCallback.hashCode() * 31 + this.defaultErrorHandler.hashCode();
        } else {
            int scaled = this.protectionCallback.hashCode() * 31;
            int handlerHash = this.defaultErrorHandler.hashCode();
            int common = scaled & handlerHash;
            // Since (a & b) + ((a ^ b) | (a & b)) = a + b, this branch also yields callback hash *
            // 31 + handler hash.
            result = common - ~-(-(scaled ^ handlerHash | common)) - 1;
        }
        protectionState = (stateCounter + 27) % 128;
        return result;
    }
}
