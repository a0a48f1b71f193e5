package network

import com.google.gson.annotations.SerializedName

class NetworkResponse<T>(
    @SerializedName("response")
    val response: NetworkResult<T>,
    @SerializedName("headers")
    val headers: Map<String, String>,
    @SerializedName("code")
    val code: Int,
) {
    /**
     * Error-only responses get no headers and -1 in place of a status code.
     */
    constructor(
        error: NetworkResult.Error
    ) : this(
        response = error,
        headers = emptyMap(),
        code = -1,
    )

    /** The result alone, as the API classes hand it on. */
    fun toResult(): NetworkResult<T> = response
}
