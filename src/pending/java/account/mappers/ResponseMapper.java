package account.mappers;

import auth.model.BiometricResponseEnvelope;

import app.account.GenerateTokenResponse;
import app.account.ResponseError;

import org.jetbrains.annotations.NotNull;

public final class ResponseMapper extends BaseEntityMapper {

    @NotNull
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    @Override
    public final Object mapEntity(int i, ResponseError responseError, Object obj) {
        BiometricResponseEnvelope biometricResponseEnvelope = (BiometricResponseEnvelope) obj;
        // A null envelope still produces a response with a null token. Status and error pass
        // through unchanged.
        return new GenerateTokenResponse(i, responseError, biometricResponseEnvelope != null ? biometricResponseEnvelope.getFingerprintIdToken() : null);
    }
}
