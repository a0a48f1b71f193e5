/*
 * Turns a biometric response envelope into a GenerateTokenResponse holding the status code, the
 * error and the envelope's fingerprint ID token.
 */
package account.mappers;

import auth.model.BiometricResponseEnvelope;

import app.account.GenerateTokenResponse;
import app.account.ResponseError;

import org.jetbrains.annotations.NotNull;

public final class ResponseMapper extends BaseEntityMapper<BiometricResponseEnvelope, GenerateTokenResponse> {

    @NotNull
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    @Override
    public final GenerateTokenResponse mapEntity(int code, ResponseError error, BiometricResponseEnvelope biometricResponseEnvelope) {
        // A null envelope still yields a response with the code and error, but with a null token.
        return new GenerateTokenResponse(code, error, biometricResponseEnvelope != null ? biometricResponseEnvelope.getFingerprintIdToken() : null);
    }
}
