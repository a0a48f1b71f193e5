/*
 * Fetches the casino game sections for the signed-in account's platform by appending its
 * platformId to the rewards categories path and decoding the reply as an array of sections.
 */
package casino.sections

import com.velnedex.ballybet.casino.lobby.data.model.CasinoGameSection
import api.ApiRequest
import sdk.SharedSdk

class CasinoSectionRepository(
    private val sdk: SharedSdk,
) : AbstractCasinoRepository {

    override suspend fun fetchPlatformSections() = sdk.apiClient.send(
        ApiRequest(null),
        "api/gm/sections/categories/rewards/platforms/" + sdk.userSession.getAccount().platformId,
        Array<CasinoGameSection>::class.java
    )
}
