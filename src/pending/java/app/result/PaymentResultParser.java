/*
 * Turns an activity result into a ResultHolder of PaymentData and Status, choosing the Status by
 * result code.
 */
package app.result;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.PaymentData;

public final class PaymentResultParser extends ResultContract<PaymentData, ResultHolder<PaymentData>> {

    @Override
    @NonNull
    public final ResultHolder<PaymentData> parse(Intent intent, int resultCode) {
        // Code 1 reads a Status from the intent; -1 (Activity.RESULT_OK) parses PaymentData; 0
        // (RESULT_CANCELED) gives Status.i; any other code, say 7, gives Status.g with no data.
        if (resultCode != 1) {
            if (resultCode != -1) {
                return resultCode != 0
                        ? new ResultHolder<>(null, Status.g)
                        : new ResultHolder<>(null, Status.i);
            }
            PaymentData parsePaymentData = intent != null ? Pg.b_2.a(intent, "com.google.android.gms.wallet.PaymentData", PaymentData.CREATOR) : null;
            // A null intent or unparsed data yields Status.g, so result is non-null only alongside
            // Status.e.
            return parsePaymentData != null
                    ? new ResultHolder<>(parsePaymentData, Status.e)
                    : new ResultHolder<>(null, Status.g);
        } else {
            int statusCodeExtra = yh.a_2.a;
            Status s = intent == null ? null : (Status) intent.getParcelableExtra("com.google.android.gms.common.api.AutoResolveHelper.status");
            if (s == null) {
                s = Status.g;
            }
            return new ResultHolder<>(null, s);
        }
    }

}
