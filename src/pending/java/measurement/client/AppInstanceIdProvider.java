/*
 * Returns c() of the p4_2 obtained from q4_2.b.get(), fetched afresh on each a() call.
 */
package measurement.client;

import com.google.android.gms.internal.measurement.p4_2;
import com.google.android.gms.internal.measurement.q4_2;

import analytics.task.g1_2;

public final class AppInstanceIdProvider implements g1_2 {
    @Override
    public Object a() {
        return ((p4_2) q4_2.b.get()).c();
    }
}
