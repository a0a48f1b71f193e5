/*
 * Wraps only the status code and error of a raw HTTP response into a ResponseEntity; the body is
 * never read, so the payload is always null.
 */
package account.mappers;

import app.account.ResponseEntity;
import app.account.ResponseError;

import org.jetbrains.annotations.NotNull;

public final class ResponseBodyMapper extends BaseEntityMapper<okhttp3.ResponseBody, ResponseEntity> {

    @NotNull
    public static final ResponseBodyMapper INSTANCE = new ResponseBodyMapper();

    @Override
    public final ResponseEntity mapEntity(int code, ResponseError error, okhttp3.ResponseBody entity) {
        return new ResponseEntity(code, error, null);
    }
}
