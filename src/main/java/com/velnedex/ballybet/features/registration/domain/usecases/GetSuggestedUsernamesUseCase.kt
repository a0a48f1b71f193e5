package com.velnedex.ballybet.features.registration.domain.usecases

import app.galvolix.config.RewardService
import contracts.SuggestedUsernamesUseCase
import network.NetworkResult
import suggestion.UsernameSuggestion

/**
 * UseCase that retrieves a list of suggested usernames based on the provided personal details.
 *
 * The suggestions are fetched via the registration API.
 *
 * Implements [SuggestedUsernamesUseCase].
 */
class GetSuggestedUsernamesUseCase(
    private val registrationApi: RewardService
) : SuggestedUsernamesUseCase {

    override suspend operator fun invoke(
        firstName: String,
        lastName: String,
        dateOfBirth: String,
        postcode: String,
        country: String
    ): List<String>? {
        val result = registrationApi.getSuggestedUsernames(firstName, lastName, dateOfBirth, postcode, country)
        // Only the username of each suggestion is kept. A failed call or a success without data
        // gives null, while an empty array gives an empty list.
        return ((result as? NetworkResult.Success)?.data as Array<UsernameSuggestion>?)?.map { it.username }
    }

}
