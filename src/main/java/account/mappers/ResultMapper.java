package account.mappers;

import auth.model.LoginResponseEnvelope;

import app.account.LoginResponseEntity;
import app.account.ResponseError;

import org.jetbrains.annotations.NotNull;

public final class ResultMapper extends BaseEntityMapper<LoginResponseEnvelope, LoginResponseEntity> {

    @NotNull
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public final LoginResponseEntity mapEntity(int code, ResponseError error, LoginResponseEnvelope entity) {
        // The body is passed on, so a null body gives a null envelope. Any other type throws
        // ClassCastException.
        return new LoginResponseEntity(code, error, entity);
    }
}
