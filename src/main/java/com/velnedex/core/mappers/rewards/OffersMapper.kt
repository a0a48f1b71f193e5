/*
 * Converts an offers response into CasinoOffer entries, copying size and origin type across. Each
 * url gets a source query parameter set from the constructor and is then passed through
 * getOfferUrl.
 */
package com.velnedex.core.mappers.rewards

import android.net.Uri
import com.velnedex.core.legacy.lobby.casino.createOffersList
import com.velnedex.core.legacy.lobby.casino.getOfferUrl
import com.velnedex.core.legacy.network.model.CasinoOffer
import com.velnedex.core.legacy.network.model.CasinoOffersResponse

/**
 * OffersMapper maps CasinoOffersResponse into a collection of CasinoOffer instances.
 */
class OffersMapper(@JvmField val source: String) {
    /**
     * A null url becomes an empty string first; the source value is encoded and appended after any
     * existing query.
     */
    fun appendSource(url: String): String = Uri.parse(url).buildUpon()
        .appendQueryParameter("source", source)
        .build()
        .toString()

    fun map(response: CasinoOffersResponse): List<CasinoOffer> {
        return response.createOffersList().map {
            CasinoOffer(
                url = getOfferUrl(appendSource(it.url.orEmpty())),
                size = it.size,
                originType = it.originType
            )
        }
    }
}
