package com.velnedex.ballybet.features.registration.domain.usecases

import app.galvolix.config.RewardService
import contracts.EmailDomainSuggestionsUseCase
import network.NetworkResult

/**
 * UseCase that retrieves a list of suggested email domains.
 *
 * The suggestions are fetched via the registration API.
 *
 * Implements [EmailDomainSuggestionsUseCase].
 */
class GetEmailDomainSuggestionsUseCase(
    private val registrationApi: RewardService
) : EmailDomainSuggestionsUseCase {

    /**
     * Returns null, not an empty list, when the call fails, so callers can tell a failure apart
     * from an empty set of suggestions.
     */
    override suspend operator fun invoke(): List<String>? {
        val result = registrationApi.getEmailDomainSuggestions()
        // Anything other than a successful result yields no suggestions
        return ((result as? NetworkResult.Success)?.data as Array<String>?)?.toList()
    }
}
