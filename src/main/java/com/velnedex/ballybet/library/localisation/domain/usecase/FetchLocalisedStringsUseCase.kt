/*
 * Calls the localisation API and returns the string map only from a successful result; any other
 * result, a null body or missing strings give null.
 */
package com.velnedex.ballybet.library.localisation.domain.usecase

import com.velnedex.ballybet.library.localisation.data.network.api.LocalisationApi
import localisation.FetchLocalisedStrings
import network.NetworkResult

class FetchLocalisedStringsUseCase(
    private val localisationApi: LocalisationApi,
) : FetchLocalisedStrings {
    override suspend operator fun invoke(): Map<String, String>? {
        return (localisationApi.getLocalisedStrings() as? NetworkResult.Success)?.data?.localisedStrings
    }
}
