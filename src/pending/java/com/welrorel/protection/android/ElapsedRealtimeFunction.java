/*
 * Supplies SystemClock.elapsedRealtime() as a boxed Long and, as a Function, passes its argument
 * to Function's static method.
 */
package com.welrorel.protection.android;

import android.os.SystemClock;

import com.welrorel.protection.functional.Supplier;

import org.jivesoftware.smack.util.Function;

public final class ElapsedRealtimeFunction
        implements Supplier, Function {

    @Override
    public Object apply(Object o) {
        return Function.a(o);
    }

    @Override
    public final Object get() {
        return SystemClock.elapsedRealtime();
    }
}
