/*
 * Builds and sends the registration service's HTTP calls. Each method reads the current
 * environment and country state from the injected context and forms an absolute URL from the base
 * URL plus a registration-api path. Write calls also build a NetworkRequestInfo from a POST params
 * map and a body. Every call goes through sendWithDefaults and returns the `response` of what
 * comes back; lookups pass null instead of request info. Only registerUser passes response headers
 * to the session listener.
 */
package com.velnedex.ballybet.features.registration.data.network

import app.address2.GetAddressResponse
import app.address2.GetPotentialAddressesResponse
import app.galvolix.config.RewardContext
import app.galvolix.config.RewardService
import network.client.NetworkClient
import com.velnedex.ballybet.features.network.model.RequestType
import app.remote.config.SharedConfigResponse
import email.EmailVerificationBody
import email.EmailVerificationResult
import network.client.RequestParams
import com.google.gson.JsonParser
import network.NetworkRequestInfo
import network.NetworkResult
import offer.code.VerifyOfferCodeBody
import offer.code.VerifyOfferCodeResponse
import registration.RegisterUserResponse
import app.remote.config2.NativeRegistrationRemoteConfiguration
import login.SessionHeaderListener
import suggestion.SuggestionRequestBody
import suggestion.UsernameSuggestion
import username.VerifyUsernameBody
import username.VerifyUsernameResponse
import strings.StringUtils
import validation.ValidationRule
import java.io.StringReader
import java.net.URLEncoder
import app.state3.CountrySelectedManager
import environment.EnvironmentProvider

/**
 * Holds no mutable state of its own. Environment and country values are read through
 * requestInfoProvider on every call, so a changed jurisdiction or environment affects the next
 * request without rebuilding this object.
 */
internal class RegistrationApi(
    private val networkRequestFactory: NetworkClient,
    private val requestInfoProvider: RewardContext,
    private val sessionSynchronizer: SessionHeaderListener
) : RewardService {

    /**
     * requestBody must already be JSON text. It is parsed into a Gson tree before sending, so
     * malformed text throws from JsonParser before any request is made.
     */
    override suspend fun registerUser(requestBody: String): NetworkResult<RegisterUserResponse> {
        val environment = requestInfoProvider.environmentProvider

        val url = String.format(
            "%s/api/excite/v2/registration-api/v1/register/%s",
            environment.baseUrl,
            requestInfoProvider.countrySelectedManager.jurisdiction
        )

        val method = RequestType.POST
        val params = RequestParams.createParamsMap(method)
        // putAll needs a mutable map, so the map from createParamsMap is extended in place with
        // the two environment values alongside whatever the POST defaults already hold.
        params.putAll(
            mapOf(
                "Venture-Name" to environment.ventureName,
                "Site-Name" to environment.siteName
            )
        )

        val body = JsonParser.parseReader(StringReader(requestBody))
        // The second argument is null here and in every other request info built in this class.
        val info = NetworkRequestInfo(
            method,
            null,
            params,
            body
        )

        // Hand the response headers to the session synchronizer before returning the body
        return networkRequestFactory
            .sendWithDefaults(url, info, RegisterUserResponse::class.java)
            .apply { sessionSynchronizer.extractDataFromHeader(headers) }.response
    }

    override suspend fun verifyUsername(username: String): NetworkResult<VerifyUsernameResponse> {
        val environment = requestInfoProvider.environmentProvider

        val url = String.format(
            "%s/api/excite/v2/registration-api/v1/registration/verification/username",
            environment.baseUrl
        )

        val method = RequestType.POST
        val params = RequestParams.createParamsMap(method)

        // The username goes only in the body; ventureName is added from the environment, so
        // callers cannot choose it.
        val info = NetworkRequestInfo(
            method,
            null,
            params,
            VerifyUsernameBody(username = username, ventureName = environment.ventureName)
        )

        return networkRequestFactory.sendWithDefaults(url, info, VerifyUsernameResponse::class.java).response
    }

    override suspend fun getAddress(addressLink: String): NetworkResult<GetAddressResponse> {
        // addressLink is appended verbatim after "/api/excite/v2", so it must start with "/" and
        // already be encoded. For example, "/a/1" yields base + "/api/excite/v2/a/1".
        val url = String.format("%s/api/excite/v2%s", requestInfoProvider.environmentProvider.baseUrl, addressLink)

        return networkRequestFactory.sendWithDefaults(url, null, GetAddressResponse::class.java).response
    }

    override suspend fun getPotentialAddresses(address: String): NetworkResult<GetPotentialAddressesResponse> {
        // Only the free-text address is encoded: "1 High St" becomes "1+High+St", because
        // URLEncoder encodes spaces as "+". The jurisdiction is inserted as read.
        val url = String.format(
            "%s/api/excite/v2/registration-api/v1/address?addressInput=%s&jurisdiction=%s",
            requestInfoProvider.environmentProvider.baseUrl,
            URLEncoder.encode(address, "UTF-8"),
            requestInfoProvider.countrySelectedManager.jurisdiction
        )

        return networkRequestFactory.sendWithDefaults(url, null, GetPotentialAddressesResponse::class.java).response
    }

    override suspend fun getPotentialAddressesGroup(groupLink: String): NetworkResult<GetPotentialAddressesResponse> {
        // Uses the same verbatim-append rule as getAddress, so groupLink must be a path that
        // starts with "/".
        val url = String.format("%s/api/excite/v2%s", requestInfoProvider.environmentProvider.baseUrl, groupLink)

        return networkRequestFactory.sendWithDefaults(url, null, GetPotentialAddressesResponse::class.java).response
    }

    /**
     * The jurisdiction comes from the caller rather than the country manager, so rules can be
     * fetched for a jurisdiction other than the selected one.
     */
    override suspend fun getValidationConfiguration(jurisdiction: String): NetworkResult<Array<ValidationRule>> {
        val environment = requestInfoProvider.environmentProvider

        // The ventureName query value is the environment's ventureCode, which reads
        // getProductName.
        val url = String.format(
            "%s/api/excite/v2/registration-api/v1/registration/validation-rules/v2?ventureName=%s&jurisdiction=%s",
            environment.baseUrl,
            environment.ventureCode,
            jurisdiction
        )

        return networkRequestFactory.sendWithDefaults(url, null, Array<ValidationRule>::class.java).response
    }

    override suspend fun getSharedConfig(): NetworkResult<SharedConfigResponse> {
        val environment = requestInfoProvider.environmentProvider
        // Reads the flow's current value once, so a later change does not alter this request's
        // URL.
        val jurisdiction = requestInfoProvider.countrySelectedManager.country.value

        val url = String.format(
            "%s/api/excite/v2/registration-api/v1/registration/config?jurisdiction=%s&ventureName=%s",
            environment.baseUrl,
            jurisdiction,
            environment.ventureName
        )

        return networkRequestFactory.sendWithDefaults(url, null, SharedConfigResponse::class.java).response
    }

    /**
     * Takes no arguments; the result depends only on the base URL and the currently selected
     * jurisdiction.
     */
    override suspend fun getEmailDomainSuggestions(): NetworkResult<Array<String>> {
        val url = String.format(
            "%s/api/excite/v2/registration-api/v1/registration/suggestion/email-domains?jurisdiction=%s",
            requestInfoProvider.environmentProvider.baseUrl,
            requestInfoProvider.countrySelectedManager.jurisdiction
        )

        return networkRequestFactory.sendWithDefaults(url, null, Array<String>::class.java).response
    }

    override suspend fun getSuggestedUsernames(
        email: String,
        firstName: String,
        surname: String,
        dateOfBirth: String,
        username: String
    ): NetworkResult<Array<UsernameSuggestion>> {
        val environment = requestInfoProvider.environmentProvider

        // The typed username travels encoded in the query string, while the other personal fields
        // go in the POST body.
        val url = String.format(
            "%s/api/excite/v2/registration-api/v1/registration/suggestion/username?ventureName=%s&usernameInput=%s",
            environment.baseUrl,
            environment.ventureName,
            URLEncoder.encode(username, "UTF-8")
        )

        val method = RequestType.POST
        val params = RequestParams.createParamsMap(method)
        val info = NetworkRequestInfo(
            method,
            null,
            params,
            SuggestionRequestBody(
                email = email,
                firstname = firstName,
                surname = surname,
                dateOfBirth = dateOfBirth
            )
        )

        return networkRequestFactory.sendWithDefaults(url, info, Array<UsernameSuggestion>::class.java).response
    }

    override suspend fun verifyEmail(email: String): NetworkResult<EmailVerificationResult> {
        val environment = requestInfoProvider.environmentProvider

        val url = String.format(
            "%s/api/excite/v2/registration-api/v1/registration/verification/email",
            environment.baseUrl
        )

        val method = RequestType.POST
        val params = RequestParams.createParamsMap(method)

        // Unlike verifyUsername, this body also carries the selected jurisdiction.
        val info = NetworkRequestInfo(
            method,
            null,
            params,
            EmailVerificationBody(
                email = email,
                ventureName = environment.ventureName,
                jurisdiction = requestInfoProvider.countrySelectedManager.jurisdiction
            )
        )

        return networkRequestFactory.sendWithDefaults(url, info, EmailVerificationResult::class.java).response
    }

    override suspend fun verifyOfferCode(offerCode: String): NetworkResult<VerifyOfferCodeResponse> {
        val environment = requestInfoProvider.environmentProvider

        val url = String.format(
            "%s/api/excite/v2/registration-api/v1/registration/verification/offer",
            environment.baseUrl
        )

        val method = RequestType.POST
        val params = RequestParams.createParamsMap(method)

        // The code is sent under the body's `value` field together with the environment's
        // ventureName.
        val info = NetworkRequestInfo(
            method,
            null,
            params,
            VerifyOfferCodeBody(value = offerCode, ventureName = environment.ventureName)
        )

        return networkRequestFactory.sendWithDefaults(url, info, VerifyOfferCodeResponse::class.java).response
    }

    override suspend fun getNativeConfiguration(): NetworkResult<NativeRegistrationRemoteConfiguration> {
        val environment = requestInfoProvider.environmentProvider

        // Built from configsUrl instead of baseUrl, so it does not share the /api/excite/v2 prefix
        // used by every other call here.
        val url = StringUtils.combine(environment.configsUrl, "configs/registration-data-config.json")

        return networkRequestFactory.sendWithDefaults(url, null, NativeRegistrationRemoteConfiguration::class.java).response
    }
}

// The names the calls read, as the environment and the country manager give them.
private val EnvironmentProvider.baseUrl get() = getBaseUrl()
/**
 * These properties are file-private, so the rest of the program still calls the getters directly.
 * Each access calls the getter again, so no value is cached between requests.
 */
private val EnvironmentProvider.ventureName get() = getAppId()
private val EnvironmentProvider.siteName get() = getBrandId()
private val EnvironmentProvider.ventureCode get() = getProductName()
private val EnvironmentProvider.configsUrl get() = getConfigUrl()
/**
 * Each URL or body that uses `jurisdiction` gets the string from getCurrentLocale at call time.
 */
private val CountrySelectedManager.jurisdiction get() = getCurrentLocale()
/**
 * Returns the flow itself rather than a value, so callers must read `.value`, as getSharedConfig
 * does.
 */
private val CountrySelectedManager.country get() = localeFlow
