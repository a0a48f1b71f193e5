package account.mappers;

import auth.model.BiometricResponseEnvelope;

import app.account.GenerateTokenResponse;
import app.account.ResponseError;

import org.jetbrains.annotations.NotNull;

public final class ResponseMapper extends BaseEntityMapper<BiometricResponseEnvelope, GenerateTokenResponse> {

    @NotNull
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    @Override
    public final GenerateTokenResponse mapEntity(int i, ResponseError responseError, BiometricResponseEnvelope obj) {
        BiometricResponseEnvelope biometricResponseEnvelope = (BiometricResponseEnvelope) obj;
        // A null envelope still produces a response with a null token. Status and error pass
        // through unchanged.
        return new GenerateTokenResponse(i, responseError, biometricResponseEnvelope != null ? biometricResponseEnvelope.getFingerprintIdToken() : null);
    }
}
