/*
 * Adapts eventLogger to the B3_2 interface. Every method except c, f and k builds a task object
 * from eventLogger and its own arguments, then hands that task to eventLogger.e. Methods c, f and
 * k call eventLogger directly and return its answer. The getters e, g, h, i and j also put a fresh
 * m0_2 receiver into their task. They then pass what receiver.s returns, with Long.class or
 * String.class, to m0_2.u. Each call makes its own receiver, so no receiver is shared between
 * calls.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.A0_2;
import com.google.android.gms.internal.measurement.E0_2;
import com.google.android.gms.internal.measurement.I0_2;
import com.google.android.gms.internal.measurement.J0_2;
import com.google.android.gms.internal.measurement.K0_2;
import com.google.android.gms.internal.measurement.L0_2;
import com.google.android.gms.internal.measurement.M0_2;
import com.google.android.gms.internal.measurement.N0_2;
import com.google.android.gms.internal.measurement.P0_2;
import com.google.android.gms.internal.measurement.U0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.z0_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

import analytics.task.B3_2;

public final class AnalyticsBridge implements B3_2 {

    public final z0_2 eventLogger;

    public AnalyticsBridge(z0_2 eventLogger) {
        this.eventLogger = eventLogger;

    }

    @Override
    public final void b(String s) {
        z0_2 firebase = this.eventLogger;
        firebase.e(new J0_2(firebase, s));
    }

    @Override
    public final Map<String, Object> c(String s, String s1, boolean merge) {
        return this.eventLogger.d(s,s1,merge);
    }

    @Override
    public final void d(String s, String s1, Bundle bundle) {
        z0_2 firebase = this.eventLogger;
        // The trailing true is a fixed argument to U0_2; method a builds E0_2 from the same three
        // arguments without it.
        firebase.e(new U0_2(
                firebase,
                s,
                s1,
                bundle,
                true
        ));
    }

    @Override
    public final long e() {
        z0_2 firebase = this.eventLogger;
        m0_2 receiver = new m0_2();
        firebase.e(new N0_2(firebase,receiver));
        // The argument to receiver.s is 500 here and in g, h and i, but 50 in j; a null Long leads
        // to the fallback below.
        Long l = m0_2.u(receiver.s(500L),Long.class);

        long value;
        if (l == null) {
            // No value arrived in time, so fall back to a locally generated one.
            long nanoTime = System.nanoTime();
            // Calling getClass on field b throws NullPointerException if b is null, before any
            // fallback value is built.
            firebase.b.getClass();
            long seed = nanoTime ^ System.currentTimeMillis();
            // The pre-increment raises the counter before it is added: with f at 4, f becomes 5
            // and 5 is added to the random long, wrapping on overflow as long arithmetic does. Two
            // fallbacks that happen to get the same seed still return different values, because
            // the counter differs.
            value = new Random(seed).nextLong() + ++firebase.f;
        } else {
            value = l;
        }

        return value;
    }

    @Override
    public final List<Bundle> f(String s, String s1) {
        return this.eventLogger.c(s,s1);
    }

    @Override
    public final String g() {
        z0_2 firebase = this.eventLogger;
        m0_2 receiver = new m0_2();
        firebase.e(new L0_2(firebase,receiver));
        return m0_2.u(receiver.s(500L), String.class);
    }

    @Override
    public final String h() {
        z0_2 firebase = this.eventLogger;
        m0_2 receiver = new m0_2();
        firebase.e(new P0_2(firebase,receiver));
        return m0_2.u(receiver.s(500L), String.class);
    }

    @Override
    public final String i() {
        z0_2 firebase = this.eventLogger;
        m0_2 receiver = new m0_2();
        firebase.e(new M0_2(firebase,receiver));
        return m0_2.u(receiver.s(500L), String.class);
    }

    @Override
    public final String j() {
        z0_2 firebase = this.eventLogger;
        m0_2 receiver = new m0_2();
        firebase.e(new K0_2(firebase ,receiver));
        return m0_2.u(receiver.s(50L), String.class);
    }

    @Override
    public final int k(String s) {
        return this.eventLogger.a(s);
    }

    @Override
    public final void l(String s) {
        z0_2 firebase = this.eventLogger;
        firebase.e(new I0_2(firebase, s));
    }

    @Override
    public final void m(Bundle bundle) {
        z0_2 firebase = this.eventLogger;
        firebase.e(new A0_2(firebase, bundle));
    }

    @Override
    public final void a(String s, String s1, Bundle bundle) {
        z0_2 firebase = this.eventLogger;
        firebase.e(new E0_2(
                firebase,
                s,
                s1,
                bundle
        ));
    }
}
