/*
 * Each call builds a relative path for one lobby or game-info endpoint and passes it to the SDK
 * client's execute with an empty ApiRequest and the expected response class. The client's response
 * is returned as is. The platform segment comes from the device type, and the site id and locale
 * come from site config. The member id is read from the session source's current value on every
 * call, so the repository keeps no state besides sdk.
 */
package casino2

import app.session3.SessionData
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGame
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.categories.Category
import api.ApiRequest
import api.ApiResponse
import sdk.SharedSdk
import game.info.GameInfo
import network.GameInfoNetworkApi

class CasinoLobbyRepository(
    val sdk: SharedSdk
) : LobbyNetworkApi, GameInfoNetworkApi {

    override suspend fun fetchCategories(): ApiResponse<Array<Category>?>? {
        return sdk.client.execute(
            ApiRequest(null),
            "api/gm/categories",
            Array<Category>::class.java
        )
    }

    /**
     * category is placed into the path as given, so "slots" yields
     * api/gm/sections/categories/slots/platforms/ followed by the platform name.
     */
    override suspend fun fetchSections(category: String): ApiResponse<Array<CasinoGameSection>?>? {
        return sdk.client.execute(
            request = ApiRequest(null),
            path = "api/gm/sections/categories/$category/platforms/${sdk.deviceInfo.getDeviceType().getPlatformName()}",
            responseType = Array<CasinoGameSection>::class.java
        )
    }

    override suspend fun fetchRecommendedGames(): ApiResponse<Array<CasinoGame>?>? {
        // With no session value memberId is null, and the string template then writes the text
        // null into the path segment.
        val memberId = (sdk.sessionSource.observeSession().value as SessionData?)?.memberId
        val platform = sdk.deviceInfo.getDeviceType().getPlatformName()

        return sdk.client.execute(
            request = ApiRequest(null),
            path = "api/gm/games/recommended/$platform/$memberId",
            responseType = Array<CasinoGame>::class.java
        )
    }

    override suspend fun fetchSuggestedGames(): ApiResponse<Array<CasinoGame>?>? {
        val memberId = (sdk.sessionSource.observeSession().value as SessionData?)?.memberId
        val platform = sdk.deviceInfo.getDeviceType().getPlatformName()
        val siteName = sdk.siteConfig.siteId()
        val locale = sdk.siteConfig.locale()
        // The member id and locale travel as query parameters inside the path string itself, not
        // through ApiRequest.
        return sdk.client.execute(
            request = ApiRequest(null),
            path = "api/excite/v2/content/sites/$siteName/platform/$platform/suggested-for-you?memberid=$memberId&locale=$locale",
            responseType = Array<CasinoGame>::class.java
        )
    }

    // casino lobby: the dynamic form of the same suggestions
    override suspend fun fetchDynamicSuggestedGames(): ApiResponse<Array<CasinoGame>?>? {
        val memberId = (sdk.sessionSource.observeSession().value as SessionData?)?.memberId
        val platform = sdk.deviceInfo.getDeviceType().getPlatformName()
        // Same inputs and query as fetchSuggestedGames, but the path ends in
        // dynamic-suggested-for-you, and site id and locale are read inline.
        return sdk.client.execute(
            request = ApiRequest(null),
            path = "api/excite/v2/content/sites/${sdk.siteConfig.siteId()}/platform/$platform/dynamic-suggested-for-you?memberid=$memberId&locale=${sdk.siteConfig.locale()}",
            responseType = Array<CasinoGame>::class.java
        )
    }

    // casino game info: the game's information page content
    override suspend fun getGameInfo(gameName: String): ApiResponse<GameInfo?>? =
        sdk.client.execute(ApiRequest(null), "api/gm/games/info/$gameName", GameInfo::class.java)
}
