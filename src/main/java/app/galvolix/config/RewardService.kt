/*
 * Declares the suspend calls behind user registration. These cover submitting the registration,
 * checking a username, email or offer code, and searching addresses. They also load validation
 * rules, shared and native configuration, and email-domain and username suggestions.
 */
package app.galvolix.config

import app.address2.GetAddressResponse
import app.address2.GetPotentialAddressesResponse
import app.remote.config.SharedConfigResponse
import app.remote.config2.NativeRegistrationRemoteConfiguration
import email.EmailVerificationResult
import network.NetworkResult
import offer.code.VerifyOfferCodeResponse
import registration.RegisterUserResponse
import suggestion.UsernameSuggestion
import username.VerifyUsernameResponse
import validation.ValidationRule

/**
 * The registration API (RegistrationApi). Every call returns the request's NetworkResult, so
 * callers check for Success before reading the data.
 */
interface RewardService {
    /**
     * The body arrives already serialised as a String, so building and encoding it is left to the
     * caller.
     */
    suspend fun registerUser(requestBody: String): NetworkResult<RegisterUserResponse>

    suspend fun verifyUsername(username: String): NetworkResult<VerifyUsernameResponse>

    suspend fun getAddress(addressLink: String): NetworkResult<GetAddressResponse>

    /**
     * Both address lookups return GetPotentialAddressesResponse, so one handler can read the
     * result of either.
     */
    suspend fun getPotentialAddresses(address: String): NetworkResult<GetPotentialAddressesResponse>

    suspend fun getPotentialAddressesGroup(groupLink: String): NetworkResult<GetPotentialAddressesResponse>

    suspend fun getValidationConfiguration(jurisdiction: String): NetworkResult<Array<ValidationRule>>

    suspend fun getSharedConfig(): NetworkResult<SharedConfigResponse>

    suspend fun getEmailDomainSuggestions(): NetworkResult<Array<String>>

    /**
     * All five inputs, the date of birth included, are plain strings, so any formatting is done by
     * the caller.
     */
    suspend fun getSuggestedUsernames(
        email: String,
        firstName: String,
        surname: String,
        dateOfBirth: String,
        username: String
    ): NetworkResult<Array<UsernameSuggestion>>

    suspend fun verifyEmail(email: String): NetworkResult<EmailVerificationResult>

    suspend fun verifyOfferCode(offerCode: String): NetworkResult<VerifyOfferCodeResponse>

    suspend fun getNativeConfiguration(): NetworkResult<NativeRegistrationRemoteConfiguration>
}
