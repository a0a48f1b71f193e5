package http

import Fk.b_2
import Fk.f_2
import Fk.g_2
import Fk.o_2
import Fk.p_2
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.Url

internal interface HttpRequestService {

    @f_2
    suspend fun getRequest(@Url url: String, @HeaderMap headerMap: Map<String, String>): Response<String>

    @o_2
    suspend fun postRequest(@Url url: String, @Body body: Any, @HeaderMap headerMap: Map<String, String>): Response<String>

    @p_2
    suspend fun putWithBody(@Url url: String, @Body body: Any, @HeaderMap headerMap: Map<String, String>): Response<String>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteWithBody(@Url url: String, @Body body: Any, @HeaderMap headerMap: Map<String, String>): Response<String>

    @p_2
    suspend fun putWithoutBody(@Url url: String, @HeaderMap headerMap: Map<String, String>): Response<String>

    @o_2
    suspend fun postWithoutBody(@HeaderMap headerMap: Map<String, String>, @Url url: String): Response<String>

    /**
     * HEAD replies have no body, hence Response<Unit>.
     */
    @g_2
    suspend fun headRequest(@Url url: String, @HeaderMap headerMap: Map<String, String>): Response<Unit>

    @b_2
    suspend fun deleteRequest(@Url url: String, @HeaderMap headerMap: Map<String, String>): Response<String>

}
