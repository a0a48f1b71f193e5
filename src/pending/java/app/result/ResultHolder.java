/*
 * Pairs an optional result, stored as Object, with a non-null Status; toString hands status and
 * then result, each with its label, to the h_2.a_2 helper.
 */
package app.result;

import Og.h_2;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public final class ResultHolder<T> {

    public final Object result;
    @NonNull
    public final Status status;

    public ResultHolder(T data, @NonNull Status status) {
        this.result = data;
        this.status = status;
    }

    @Override
    @NonNull
    public final String toString() {
        h_2.a_2 helper = new h_2.a_2(this);
        helper.a(this.status, "status");
        helper.a(this.result, "result");
        return helper.toString();
    }

}
