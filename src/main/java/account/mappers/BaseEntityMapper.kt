/*
 * Turns a network response into a value of type ET by routing each outcome to one abstract
 * mapEntity call. Success passes the data, an error passes its parsed body, and any other outcome
 * passes code 9999 with nulls.
 */
package account.mappers

import app.account.LoginResponseError
import app.account.ResponseError
import com.google.gson.JsonSyntaxException
import logging.Logger
import network.NetworkResult as ApiResponse
import network.NetworkResponse
import com.google.gson.Gson

abstract class BaseEntityMapper<EN, ET> {
    /**
     * Subclasses build the result here. In every call made by mapResult, at most one of error and
     * entity is non-null.
     */
    protected abstract fun mapEntity(code: Int, error: ResponseError?, entity: EN?): ET

    fun mapResult(result: NetworkResponse<EN>): ET {
        with(result.response) {
            return when (this) {
                is ApiResponse.Success -> mapEntity(result.code, null, data)
                is ApiResponse.Error -> {
                    // Reads the message while error still names the response error, before the
                    // local val below takes that name.
                    val message = error.message
                    // The message is read first as ResponseError, then as LoginResponseError,
                    // whose errorCode and errorData are copied into a ResponseError. If both throw
                    // JsonSyntaxException, the failure is logged and error is null.
                    val error = try {
                        Gson().fromJson(message, ResponseError::class.java)
                    } catch (e: JsonSyntaxException) {
                        try {
                            val loginResponseError =
                                Gson().fromJson(message, LoginResponseError::class.java)
                            ResponseError(
                                details = emptyList(),
                                errorCode = loginResponseError.error.errorCode,
                                errorData = loginResponseError.error.errorData
                            )
                        }catch (e: JsonSyntaxException) {
                            Logger.appLogger.logError(e)
                            null
                        }
                    }
                    // A body that parses keeps result.code. A body neither type can read is
                    // reported as code 9999 with no error.
                    if (error != null) {
                        mapEntity(result.code, error, null)
                    } else mapEntity(9999, null, null)
                }
                else -> {
                    // Any other response kind also maps to 9999, with no error and no entity.
                    mapEntity(9999, null, null)
                }
            }
        }
    }
}
