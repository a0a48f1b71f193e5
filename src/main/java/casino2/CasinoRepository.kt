/*
 * Each call builds an excite content URL for the brand id taken from EnvironmentProvider, sends it
 * through HttpRequestClient with an empty ApiRequest and returns the response unchanged. Locale
 * and brand id are read on every call, and the member id comes from the session source's current
 * value. Sections and games switch their query string on whether a usable member id exists.
 * Personalised extra data always sends memberid, even when it is empty.
 */
package casino2

import app.session3.SessionData
import app.session3.SessionSource
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGame
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.categories.Category
import api.ApiRequest
import api.ApiResponse
import api.HttpRequestClient
import environment.EnvironmentProvider
import lobby.buckets.BecauseYouPlayedData
import network.PersonalisedNetworkApi

class CasinoRepository(
    val networkApi: HttpRequestClient,
    val sessionApi: SessionSource,
    val casinoConfigurationAPI: EnvironmentProvider,
) : PersonalisedNetworkApi {

    override suspend fun fetchCategories(): ApiResponse<Array<Category>?>? {
        val siteName = casinoConfigurationAPI.getBrandId()
        return networkApi.execute(
            request = ApiRequest(null),
            path = "api/excite/v2/content/sites/$siteName/categories",
            responseType = Array<Category>::class.java
        )
    }

    override suspend fun fetchSections(layoutId: String): ApiResponse<Array<CasinoGameSection>?>? {
        val locale = casinoConfigurationAPI.getLocale()
        val siteName = casinoConfigurationAPI.getBrandId()
        // A member id of "0" is treated like no member: takeIf turns it into null, so the
        // unauthenticated query is used.
        val memberId = (sessionApi.observeSession().value as SessionData?)?.memberId.takeIf { it != "0" }

        // The else branch yields null and the elvis supplies the fallback, so the result is
        // "?auth=true&locale=L" or "?locale=L". The member id itself is never sent here.
        val additionalQueryParams = when {
            !memberId.isNullOrEmpty() -> "?auth=true&locale=$locale"
            else -> null
        } ?: "?locale=$locale"

        val sectionsUrl = StringBuilder()
            .append("api/excite/v2/content/sites/")
            .append(siteName)
            .append("/layouts/")
            .append(layoutId)
            .append("/platform/android/sections")
            .append(additionalQueryParams)
            .toString()

        return networkApi.execute(
            request = ApiRequest(null),
            path = sectionsUrl,
            responseType = Array<CasinoGameSection>::class.java
        )
    }

    override suspend fun fetchPersonalisedExtraData(): ApiResponse<BecauseYouPlayedData?>? {
        val languageLocale = casinoConfigurationAPI.getLocale()
        // Without a session the id becomes an empty string, so the query reads
        // "memberid=&locale=L".
        val memberId = (sessionApi.observeSession().value as SessionData?)?.memberId ?: ""

        val url = StringBuilder()
            .append("api/excite/v2/content/sites/")
            .append(casinoConfigurationAPI.getBrandId())
            .append("/personalised-extra-data?")
            .append("memberid=$memberId&")
            .append("locale=$languageLocale")
            .toString()

        return networkApi.execute(
            request = ApiRequest(null),
            path = url,
            responseType = BecauseYouPlayedData::class.java
        )
    }

    override suspend fun fetchGames(layoutId: String, sectionId: String?, loggedIn: Boolean): ApiResponse<Array<CasinoGame>?>? {
        val locale = casinoConfigurationAPI.getLocale()
        val siteName = casinoConfigurationAPI.getBrandId()
        // When loggedIn is false the session is not consulted at all and the locale-only query is
        // used.
        val memberId = when {
            loggedIn -> (sessionApi.observeSession().value as SessionData?)?.memberId.takeIf { it != "0" }
            else -> null
        }

        val additionalQueryParams = when {
            // For example, member "123" and locale "en" give "?memberid=123&locale=en", while "0",
            // null or "" give "?locale=en".
            !memberId.isNullOrEmpty() -> "?memberid=$memberId&locale=$locale"
            else -> null
        } ?: "?locale=$locale"

        // A null sectionId is appended by StringBuilder as the text null.
        val url = StringBuilder()
            .append("api/excite/v2/content/sites/")
            .append(siteName)
            .append("/layouts/")
            .append(layoutId)
            .append("/sections/")
            .append(sectionId)
            .append("/sitegames")
            .append(additionalQueryParams)
            .toString()

        return networkApi.execute(
            request = ApiRequest(null),
            path = url,
            responseType = Array<CasinoGame>::class.java
        )
    }
}
