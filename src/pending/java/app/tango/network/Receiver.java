/*
 * Combines a response object and a byte array into a BuildConfig model whose content is a string
 * produced by PayloadBuilder. The bytes go in as a BytesField, a nested payload carries two
 * response fields, and the source fixed at construction is added as a SourceField.
 */
package app.tango.network;

public final class Receiver implements com.welrorel.protection.functional.$$b {
    private static int stateA = 1;
    private static int stateB;

    /**
     * Added unchanged to every payload this receiver builds.
     */
    private final PayloadSource source;

    public Receiver(PayloadSource source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        int i3 = stateB + 49;
        stateA = i3 % 128;
        int i4 = i3 % 2;
        // The casts assume the first argument is the response model and the second is the raw
        // bytes. Any other types fail here with a ClassCastException.
        com.welrorel.protection.model.removeErrorHandler response = (com.welrorel.protection.model.removeErrorHandler) obj;
        byte[] bArr = (byte[]) obj2;
        if (i4 == 0) {
            buildPayload(response, bArr);
            throw null;
        }
        com.welrorel.protection.model.BuildConfig payload = buildPayload(response, bArr);
        int i5 = stateB;
        int i6 = ((i5 | 123) << 1) - (i5 ^ 123);
        stateA = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
        return payload;
    }

    private com.welrorel.protection.model.BuildConfig buildPayload(com.welrorel.protection.model.removeErrorHandler response, byte[] bArr) {
        // The inner builder is built on its own and added as a single element, so the two response
        // fields stay grouped inside the outer payload. The outer result's toString is what the
        // model receives.
        com.welrorel.protection.model.BuildConfig payload = new com.welrorel.protection.model.BuildConfig(PayloadBuilder.create().put(BytesField.of(bArr)).add(PayloadBuilder.create().add(PrimaryField.of(response.BuildConfig)).add(SecondaryField.of(response.$$b)).build()).add(SourceField.of(this.source)).build().toString());
        int i3 = stateB;
        int i4 = ((i3 ^ 29) | (i3 & 29)) << 1;
        int i5 = -((~i3 & 29) | (i3 & ~29));
        int i6 = (i4 & i5) + (i5 | i4);
        stateA = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
        return payload;
    }
}
