/*
 * Declares Retrofit calls that take the full or relative URL and the headers on every call and
 * return the body as text inside a Response. Non-success HTTP statuses are then inspected by the
 * caller instead of being thrown. Any-typed bodies are serialized by the Retrofit converter.
 */
package http

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.Url

interface HttpRequestService {

    @GET
    suspend fun getRequest(@Url url: String, @HeaderMap headerMap: Map<String, String>): Response<String>

    @POST
    suspend fun postRequest(@Url url: String, @Body body: Any, @HeaderMap headerMap: Map<String, String>): Response<String>

    @PUT
    suspend fun putWithBody(@Url url: String, @Body body: Any, @HeaderMap headerMap: Map<String, String>): Response<String>

    /**
     * The plain DELETE annotation does not allow a body, so this uses the generic HTTP annotation
     * with hasBody set to true.
     */
    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteWithBody(@Url url: String, @Body body: Any, @HeaderMap headerMap: Map<String, String>): Response<String>

    @PUT
    suspend fun putWithoutBody(@Url url: String, @HeaderMap headerMap: Map<String, String>): Response<String>

    /**
     * Unlike the other methods, this takes the header map before the URL, so positional callers
     * must pass the arguments in this order.
     */
    @POST
    suspend fun postWithoutBody(@HeaderMap headerMap: Map<String, String>, @Url url: String): Response<String>

    /**
     * HEAD responses carry no body, so the result type is Unit.
     */
    @HEAD
    suspend fun headRequest(@Url url: String, @HeaderMap headerMap: Map<String, String>): Response<Unit>

    @DELETE
    suspend fun deleteRequest(@Url url: String, @HeaderMap headerMap: Map<String, String>): Response<String>

}
