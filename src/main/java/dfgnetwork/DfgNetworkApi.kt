/*
 * Fetches a member's daily-free-game buckets and a game's winners from the casino server, and
 * describes the JSON they return for Gson. Every constructor parameter has a default, so each
 * response class can be built with no arguments.
 */
package dfgnetwork

import api.ApiRequest
import api.ApiResponse
import com.google.gson.annotations.SerializedName
import sdk.SharedSdk

/** The daily free games of the casino server: this member's games (buckets) and a game's winners. */
class DfgNetworkApi(private val sdk: SharedSdk) {
    suspend fun getDfgBuckets(): ApiResponse<DfgBucketsResponse> =
        sdk.client.execute(ApiRequest(null), "api/dfg/buckets", DfgBucketsResponse::class.java)

    /**
     * gameId is put into the path as given, without encoding.
     */
    suspend fun getWinnersDetails(gameId: String): ApiResponse<DfgWinnersResponse> =
        sdk.client.execute(ApiRequest(null), "api/dfg/games/$gameId/winners", DfgWinnersResponse::class.java)
}

class DfgBucketsResponse(@SerializedName("buckets") val buckets: List<DfgBucket> = emptyList())

/**
 * status stays a raw string; no set of values is declared for it here.
 */
class DfgBucket(
    @SerializedName("gameId") val gameId: String = "",
    @SerializedName("status") val status: String? = null,
    @SerializedName("details") val details: DfgBucketDetails? = null,
)

class DfgBucketDetails(@SerializedName("stage") val stage: DfgBucketStage? = null)

/**
 * The icons list may hold null entries, so readers must skip them.
 */
class DfgBucketStage(
    @SerializedName("name") val name: String? = null,
    @SerializedName("icons") val icons: List<DfgBucketIcon?> = emptyList(),
    @SerializedName("progress") val progress: DfgProgress? = null,
)

/**
 * Each flag is nullable, so an absent flag reads as null, not false.
 */
class DfgBucketIcon(
    @SerializedName("iconName") val iconName: String? = null,
    @SerializedName("isVisible") val isVisible: Boolean? = null,
    @SerializedName("isHighlighted") val isHighlighted: Boolean? = null,
    @SerializedName("isActive") val isActive: Boolean? = null,
)

class DfgProgress(@SerializedName("value") val value: Int? = null)

/**
 * The field is private, and callers read it through winnersDetails().
 */
class DfgWinnersResponse(@SerializedName("winnersDetails") private val details: DfgWinnersDetails? = null) {
    fun winnersDetails(): DfgWinnersDetails? = details
}

class DfgWinnersDetails(
    @SerializedName("wonThisWeek") val wonThisWeek: Int? = null,
    @SerializedName("wonLastWeek") val wonLastWeek: Int? = null,
    @SerializedName("winners") val winners: List<DfgWinner>? = null,
)

class DfgWinner(@SerializedName("name") val name: String? = null, @SerializedName("prize") val prize: DfgPrize? = null)

class DfgPrize(@SerializedName("amount") val amount: Int? = null, @SerializedName("currency") val currency: String? = null)
