/*
 * Wraps a fetcher with an in-memory cache, so later calls reuse the first non-null string map.
 */
package com.velnedex.ballybet.library.localisation.domain.usecase

import localisation.FetchLocalisedStrings
import localisation.LocalisedStringsUseCase

class ProvideLocalisedStringsUseCase(
    private val fetchLocalisedStringsUseCase: FetchLocalisedStrings,
) : LocalisedStringsUseCase {

    // Cached after the first fetch that returns strings
    private var localisedStrings: Map<String, String>? = null

    override suspend fun invoke(): Map<String, String>? {
        // A null fetch leaves the cache empty, so the next call fetches again; with no locking,
        // concurrent first calls may each fetch.
        if (localisedStrings == null) {
            localisedStrings = fetchLocalisedStringsUseCase.invoke()
        }
        return localisedStrings
    }
}
