/*
 * Computes a message digest over a set of strings. The algorithm comes from
 * EncryptClass.createDigest. Each string is encoded with TextEncoding.CHARSET and fed to the
 * digest in the set's iteration order. An empty set yields the digest of no input at all.
 */
package app.tango.network;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Set;

public final class ObfuscateCodeMedium {
    private static int digestState = 0;
    private static int stateA = 1;

    public static byte[] computeDigest(EncryptClass encryptClass, Set<String> set) {
        int i3 = digestState;
        stateA = (((i3 | 1) << 1) - (i3 ^ 1)) % 128;
        MessageDigest digest = encryptClass.createDigest();
        Iterator<String> it = set.iterator();
        int i4 = digestState;
        int i5 = ((i4 | 60) << 1) - (i4 ^ 60);
        stateA = (~i5 + (i5 << 1)) % 128;
        // Strings are fed in with no separator. For example, {"ab","c"} and {"a","bc"} produce the
        // same digest. For a set without a defined order, the result also depends on how the set
        // happens to iterate.
        while (it.hasNext()) {
            int i6 = stateA;
            int i7 = -2 - ~(((i6 | 102) << 1) - (i6 ^ 102));
            digestState = i7 % 128;
            if (i7 % 2 != 0) {
                digest.update(it.next().getBytes(TextEncoding.CHARSET));
                int i8 = 70 / 0;
            } else {
                digest.update(it.next().getBytes(TextEncoding.CHARSET));
            }
            int i9 = digestState;
            stateA = (((i9 | 33) << 1) - (i9 ^ 33)) % 128;
        }
        // digest() finishes the hash and resets the MessageDigest. The object is not reused after
        // this.
        byte[] digestBytes = digest.digest();
        int i10 = digestState + 97;
        stateA = i10 % 128;
        if (i10 % 2 == 0) {
            int i11 = 67 / 0;
        }
        return digestBytes;
    }
}
