/*
 * Value object pairing a cipher-suite token with a server certificate array, as built by
 * HttpRequestExecutor for HTTPS responses. equals and hashCode compute their results only from
 * these two fields. They also rewrite the static counters state and hashState on every call, but
 * no returned value is read from those counters.
 */
package app.tango.network;

import com.welrorel.protection.functional.internalFailureToken;

import java.security.cert.Certificate;
import java.util.Arrays;

import common.IntOps;

public final class ConnectionSecurityInfo {
    private static int hashState;
    /**
     * Static, so every instance and thread shares it; it starts at 1 and is updated by each equals
     * and hashCode call without synchronization.
     */
    private static int state = 1;
    /**
     * Built by HttpRequestExecutor from HttpsURLConnection.getCipherSuite; compared with its own
     * equals and hashCode.
     */
    public final internalFailureToken<String> token;
    /**
     * The array reference is stored as given, so later changes to its elements show up in equals
     * and hashCode.
     */
    public final Certificate[] certificates;

    public ConnectionSecurityInfo(internalFailureToken<String> cipherSuite, Certificate[] certificateList) {
        token = cipherSuite;
        certificates = certificateList;
    }

    @Override
    public final boolean equals(Object other) {
        int current = state;
        int mixed = IntOps.mix(current ^ 0x12, (current & 0x12) << 1, 1, 128);
        hashState = mixed;
        if (this == other) {
            state = ((mixed ^ 0x4f) + ((mixed & 0x4f) << 1)) % 128;
            return true;
        }
        if (other != null) {
            state = (((mixed | 0x67) << 1) - (mixed ^ 0x67)) % 128;
            Class<?> otherClass = other.getClass();
            // Compares exact classes; because the class is final this gives the same answer as an
            // instanceof test.
            if (ConnectionSecurityInfo.class == otherClass) {
                ConnectionSecurityInfo info = (ConnectionSecurityInfo) other;
                // The token is compared first, so differing cipher suites return false without
                // comparing certificates.
                if (!token.equals(info.token)) {
                    int previous = hashState;
                    int next = (state = ((previous & 0x7b) + (previous | 0x7b)) % 128) + 85;
                    hashState = next % 128;
                    if (next % 2 != 0) {
                        int trap = 17 / 0;
                    }
                    return false;
                }
                // Arrays.equals compares element by element with Certificate.equals, treats two
                // null arrays as equal and a null and a non-null array as unequal.
                boolean equal = Arrays.equals(certificates, info.certificates);
                int latest = state;
                int xored = latest ^ 0xf;
                int carry = -(-((latest & 0xf) << 1));
                int sum = (xored ^ carry) + ((carry & xored) << 1);
                hashState = sum % 128;
                if (sum % 2 != 0) {
                    throw null;
                }
                return equal;
            }
        }
        int latest = state;
        int shared = latest & 0x63;
        int combined = -(-(latest ^ 0x63 | shared));
        hashState = (((shared | combined) << 1) - (combined ^ shared)) % 128;
        return false;
    }

    @Override
    public final int hashCode() {
        int current = state;
        int xored = current & ~0x51 | ~current & 0x51;
        int carry = (current & 0x51) << 1;
        hashState = ((xored ^ carry) + ((carry & xored) << 1)) % 128;
        int tokenHash = token.hashCode() * 31;
        // Arrays.hashCode returns 0 for a null array, and -(-x) is x for every int,
        // Integer.MIN_VALUE included. With tokenHash 62 and certificatesHash 5, the return below
        // computes (62 & 5) - ~(62 | 5) - 1 = 4 + 64 - 1 = 67, wrapping on overflow just as +
        // does.
        int certificatesHash = -(-Arrays.hashCode(certificates));
        int latest = state;
        int shared = latest & 0x27;
        int doubled = (latest ^ 0x27 | shared) << 1;
        int negated = -((latest | 0x27) & ~shared);
        hashState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        // Same as tokenHash + certificatesHash.
        return (tokenHash & certificatesHash) - ~(tokenHash | certificatesHash) - 1;
    }
}
