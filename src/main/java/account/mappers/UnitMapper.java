package account.mappers;

import app.account.LogoutEntity;
import app.account.ResponseError;

import org.jetbrains.annotations.NotNull;

public final class UnitMapper extends BaseEntityMapper<kotlin.Unit, LogoutEntity> {

    @NotNull
    public static final UnitMapper INSTANCE = new UnitMapper();

    @Override
    public final LogoutEntity mapEntity(int i, ResponseError responseError, kotlin.Unit obj) {
        // The body is ignored. Only status and error reach the logout entity.
        return new LogoutEntity(i, responseError);
    }
}
