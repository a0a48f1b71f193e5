package network

import api.ApiRequest
import api.ApiResponse
import com.google.gson.annotations.SerializedName
import jackpot.ExtraDataKey
import sdk.SharedSdk

/**
 * A jackpot source's jackpots from the casino server. No file gives the feed's address: it is
 * asked as the older venture app's portal asks its jackpot feeds (api/jackpots/<source>?currency=).
 */
class JackpotNetworkApi(private val sdk: SharedSdk) {
    suspend fun fetchJackpots(dataKey: ExtraDataKey, group: String): ApiResponse<JackpotsResponse> =
        sdk.client.execute(ApiRequest(null), "api/jackpots/${dataKey.name}?currency=$group", JackpotsResponse::class.java)
}

class JackpotsResponse(@SerializedName("details") val details: JackpotDetails = JackpotDetails())

class JackpotDetails(
    @SerializedName("count") val count: Int? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("flags") val flags: JackpotFlags? = null,
    @SerializedName("entries") val entries: List<JackpotEntry> = emptyList(),
)

class JackpotFlags(
    @SerializedName("isFeatured") val isFeatured: Boolean? = null,
    @SerializedName("isNew") val isNew: Boolean? = null,
)

class JackpotEntry(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("type") val type: String? = null,
    @SerializedName("level") val level: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("amount") val amount: Double? = null,
)
