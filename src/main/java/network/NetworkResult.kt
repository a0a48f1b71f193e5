/*
 * Models an outcome as Success with typed data or Error with a Throwable; Nothing lets Error fit
 * any type.
 */
package network

import com.google.gson.annotations.SerializedName

sealed class NetworkResult<out T> {

    class Success<T>(
        @SerializedName("data")
        val data: T,
    ) : NetworkResult<T>()

    class Error(
        @SerializedName("error")
        val error: Throwable,
    ) : NetworkResult<Nothing>()
}
