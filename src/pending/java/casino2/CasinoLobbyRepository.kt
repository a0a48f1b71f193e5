package casino2

import app.session3.SessionData
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGame
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGameSection
import com.velnedex.ballybet.casino.lobby.data.model.Category
import api.ApiRequest
import api.ApiResponse
import sdk.SharedSdk

class CasinoLobbyRepository(
    val sdk: SharedSdk
) : LobbyNetworkApi {

    override suspend fun fetchCategories(): ApiResponse<Array<Category>?>? {
        return sdk.a.a(
            ApiRequest(null),
            endpoint = "api/gm/categories",
            clz = Array<Category>::class.java
        )
    }

    override suspend fun fetchSections(category: String): ApiResponse<Array<CasinoGameSection>?>? {
        return sdk.a.a(
            request = ApiRequest(null),
            endpoint = "api/gm/sections/categories/$category/platforms/${sdk.f.c().a}",
            clz = Array<CasinoGameSection>::class.java
        )
    }

    override suspend fun fetchRecommendedGames(): ApiResponse<Array<CasinoGame>?>? {
        // Without a session memberId is null, and the template then puts the text "null" into the
        // path.
        val memberId = (sdk.c.c().value as SessionData?)?.memberId
        val platform = sdk.f.c().a

        return sdk.a.a(
            request = ApiRequest(null),
            endpoint = "api/gm/games/recommended/$platform/$memberId",
            clz = Array<CasinoGame>::class.java
        )
    }

    override suspend fun fetchSuggestedGames(): ApiResponse<Array<CasinoGame>?>? {
        val memberId = (sdk.c.c().value as SessionData?)?.memberId
        val platform = sdk.f.c().a
        val appSettings = sdk.m

        val siteName = appSettings.name
        // The locale query value is read from appVersion.
        val locale = appSettings.appVersion
        return sdk.a.a(
            request = ApiRequest(null),
            endpoint = "api/excite/v2/content/sites/$siteName/platform/$platform/suggested-for-you?memberid=$memberId&locale=$locale",
            clz = Array<CasinoGame>::class.java
        )
    }
}
