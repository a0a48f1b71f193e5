/*
 * Describes a request target through four final fields: a URL, a header map, a kind saying whether
 * a token is carried, and a token holder. Instances come only from the two factories. create uses
 * WITHOUT_TOKEN and a holder built with no argument. createWithToken uses WITH_TOKEN and a holder
 * built from the given string. equals checks identity first, then exact class, then URL, headers,
 * kind and token in that order, returning at the first mismatch. hashCode folds the same four
 * fields together.
 */
package app.tango.network;

import java.net.URL;
import java.util.Map;

public final class ObfuscateCodeLow {
    private static int stateA = 0;
    private static int stateB = 1;

    final URL url;

    /**
     * The map is stored as passed, not copied. If the caller later changes it, equals and hashCode
     * results for this object change too.
     */
    final Map<String, String> headers;

    public final EncryptString kind;

    /**
     * The holder is built with no argument in create and with the token string in createWithToken.
     * Its own equals and hashCode decide how tokens compare.
     */
    final com.welrorel.protection.functional.internalFailureToken<String> token;

    public static ObfuscateCodeLow create(URL url, Map<String, String> map) {
        ObfuscateCodeLow obfuscateCodeLow = new ObfuscateCodeLow(url, map, EncryptString.WITHOUT_TOKEN, com.welrorel.protection.functional.internalFailureToken.Protection());
        int i3 = stateA;
        int i4 = i3 & 25;
        int i5 = i4 + ((i3 ^ 25) | i4);
        stateB = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 20 / 0;
        }
        return obfuscateCodeLow;
    }

    @Override
    public final boolean equals(Object obj) {
        int current = stateB;
        int i3 = ((current & 45) + (current | 45)) % 128;
        stateA = i3;
        boolean result = true;
        // Identity returns true before any field is read.
        if (this == obj) {
            int i4 = ((current | 52) << 1) - (current ^ 52);
            stateA = (~i4 + (i4 << 1)) % 128;
            return true;
        }
        if (obj != null) {
            i3 += 27;
            stateB = i3 % 128;
            Class<?> type = obj.getClass();
            // This compares exact classes, so an object of any other type is unequal.
            if (ObfuscateCodeLow.class == type) {
                ObfuscateCodeLow other = (ObfuscateCodeLow) obj;
                // URL.equals may resolve host names to compare hosts, so this check can block on a
                // name lookup. The same applies to url.hashCode below.
                if (!this.url.equals(other.url)) {
                    int i4 = stateB;
                    int i5 = ((i4 ^ 23) | (i4 & 23)) << 1;
                    int i6 = -((~i4 & 23) | (i4 & ~23));
                    stateA = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
                    return false;
                }
                if (!this.headers.equals(other.headers)) {
                    int i4 = stateA;
                    int i5 = ((i4 | 66) << 1) - (i4 ^ 66) - 1;
                    stateB = i5 % 128;
                    if (i5 % 2 == 0) {
                        throw null;
                    }
                    return false;
                }
                // kind is compared by reference with !=, not with equals.
                if (this.kind != other.kind) {
                    int i4 = stateA;
                    int i5 = i4 ^ 89;
                    int i6 = ((i4 & 89) | i5) << 1;
                    int i7 = -i5;
                    int i8 = ((i6 | i7) << 1) - (i6 ^ i7);
                    stateB = i8 % 128;
                    return i8 % 2 != 0 ? false : result;
                }
                // Reached only after URL, headers and kind have all matched.
                boolean tokensEqual = this.token.equals(other.token);
                int i4 = stateB;
                int i5 = (i4 & ~35) | (~i4 & 35);
                int i6 = (i4 & 35) << 1;
                stateA = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
                return tokensEqual;
            }
        }
        int i4 = stateA;
        stateB = (((i4 | 21) << 1) - (i4 ^ 21)) % 128;
        return false;
    }

    @Override
    public final int hashCode() {
        int i3 = stateA;
        int i4 = i3 & 1;
        int i5 = (i3 | 1) & ~i4;
        int i6 = i4 << 1;
        int i7 = (i5 & i6) + (i5 | i6);
        stateB = i7 % 128;
        int result;
        if (i7 % 2 == 0) {
            int i8 = this.url.hashCode() - 91 >> this.headers.hashCode() >> 74;
            int i9 = -this.kind.hashCode();
            int i10 = i8 ^ i9;
            int i11 = -(-((i8 & i9) << 1));
            int i12 = ((i10 & i11) + (i11 | i10)) / 18;
            result = this.token.hashCode() * i12;
        } else {
            // This branch reduces to ((url*31 + headers)*31 + kind)*31 + token. The bit forms are
            // plain sums: (a|b)<<1 minus a^b equals a+b, and (a|b) plus (a&b) equals a+b. For
            // example, hashes 1, 2, 3, 4 give ((31+2)*31+3)*31+4 = 31810.
            int i8 = (this.url.hashCode() * 31 - ~-(-this.headers.hashCode()) - 1) * 31;
            int i9 = -(-this.kind.hashCode());
            int i10 = (((i8 | i9) << 1) - (i8 ^ i9)) * 31;
            int tokenHash = this.token.hashCode();
            int i11 = i10 & tokenHash;
            int i12 = (tokenHash ^ i10) | i11;
            result = (i12 | i11) + (i11 & i12);
        }
        return result;
    }

    /**
     * Private, so kind always matches the factory used: WITH_TOKEN only when a token string was
     * supplied.
     */
    private ObfuscateCodeLow(URL url, Map<String, String> map, EncryptString encryptString, com.welrorel.protection.functional.internalFailureToken<String> token) {
        this.url = url;
        this.headers = map;
        this.kind = encryptString;
        this.token = token;
    }

    /**
     * The token string goes into the holder unchecked; there is no null check here.
     */
    public static ObfuscateCodeLow createWithToken(URL url, Map<String, String> map, String str) {
        ObfuscateCodeLow obfuscateCodeLow = new ObfuscateCodeLow(url, map, EncryptString.WITH_TOKEN, com.welrorel.protection.functional.internalFailureToken.Protection(str));
        int i3 = stateA;
        stateB = ((i3 ^ 103) + ((i3 & 103) << 1)) % 128;
        return obfuscateCodeLow;
    }
}
