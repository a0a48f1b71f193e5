/*
 * Chooses one of two conversions from the kind fixed at construction. Kind 0 maps a string through
 * MappingUtils.mapName. Every other kind serializes a message to bytes with a shared encoder.
 */
package app.tango.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class KindedMapper implements com.welrorel.protection.functional.lambda$protection$4, uf.f_2 {
    public final int kind;

    public KindedMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return MappingUtils.mapName((String) obj);
            default:
                // Serializes the message with the messaging encoder.
                nj.a_2 message = (nj.a_2) obj;
                // The getClass calls only force an early NullPointerException when the message or
                // the encoder is null.
                message.getClass();
                bj.e_2 encoder = com.google.firebase.messaging.I_2.a;
                encoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // An IOException from the encoder is swallowed. A failed write then returns
                    // whatever bytes were written before the failure, which may be an empty array.
                    encoder.a(message, byteArrayOutputStream);
                } catch (IOException ignored) {
                }
                return byteArrayOutputStream.toByteArray();
        }
    }
}
