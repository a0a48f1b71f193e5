/*
 * Bridges two task callback interfaces to static handlers, casting the stored target to the type
 * each callback needs.
 */
package app.messaging;

import bo.app.mz;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.c0_2;

import xh.d_2;
import xh.f_2;
import xh.i_2;

public final class CallbackAdapter implements d_2, f_2 {
    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    /**
     * Casts target to mz, while onSuccess casts it to FirebaseMessaging, so any one instance can
     * serve only one of the two roles.
     */
    @Override // xh.d_2
    public void a(i_2 task) {
        mz.a((mz) this.target, task);
    }

    @Override // xh.f_2
    public void onSuccess(Object obj) {
        FirebaseMessaging.k((FirebaseMessaging) this.target, (c0_2) obj);
    }
}
