/*
 * Holds an optional boolean value. c records whether a value was given and d holds that value, and
 * equality and hashing compare both.
 */
package com.google.android.exoplayer2;

import bundles.BundleCreator;

import java.util.Arrays;

import util.Platform;

@Deprecated
public final class A_2 extends w_2 {
    public static final String e;
    public static final String f;
    public static final BundleCreator g;
    public final boolean c;
    public final boolean d;

    static {
        int i = Platform.apiLevel;
        // These are base-36 strings of 1 and 2, which come out as "1" and "2".
        e = Integer.toString(1, 36);
        f = Integer.toString(2, 36);
        g = new BundleCreator();
    }

    public A_2() {
        // With no argument both flags are false, so new A_2() is not equal to new A_2(false),
        // whose c is true.
        d = false;
        c = false;
    }

    public A_2(boolean explicitValue) {
        d = explicitValue;
        c = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof A_2)) {
            return false;
        }
        A_2 other = (A_2) obj;
        return this.d == other.d && this.c == other.c;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.c), Boolean.valueOf(this.d)});
    }
}
