/*
 * Maps a reply with no body (Unit) to a LogoutEntity built only from the status code and error;
 * the Unit value is ignored.
 */
package account.mappers;

import app.account.LogoutEntity;
import app.account.ResponseError;

import org.jetbrains.annotations.NotNull;

public final class UnitMapper extends BaseEntityMapper<kotlin.Unit, LogoutEntity> {

    @NotNull
    public static final UnitMapper INSTANCE = new UnitMapper();

    @Override
    public final LogoutEntity mapEntity(int code, ResponseError error, kotlin.Unit entity) {
        return new LogoutEntity(code, error);
    }
}
