/*
 * Builds the registration configuration on the IO dispatcher from localised strings, native form
 * configuration, shared remote config, email domain suggestions and per-country validation rules.
 * Localised strings come first because both mappers need them. The native, shared and suggestion
 * lookups then run concurrently, and the shared config's country list drives the validation
 * fetches.
 */
package com.velnedex.ballybet.features.registration.domain.usecases

import app.galvolix.config.RewardService
import configmodel.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import localisation.LocalisedStringsUseCase
import app.component.ComponentFactory
import app.nativeconfig.NativeRegistrationConfiguration
import network.NetworkResult
import app.registration.RegistrationConfiguration
import app.remote.config2.NativeRegistrationRemoteConfiguration
import usecase.SharedConfigUseCase
import contracts.EmailDomainSuggestionsUseCase
import usecase.RegistrationConfigUseCase
import validation.FieldValidationRule
import validation.ValidationMap
import validationmapper.ValidationRemoteConfigurationMapper

class GetRegistrationConfigurationUseCase(
    private val registrationApi: RewardService,
    private val getEmailDomainSuggestionsUseCase: EmailDomainSuggestionsUseCase,
    private val nativeRemoteConfigurationMapper: ComponentFactory,
    private val validationRemoteConfigurationMapper: ValidationRemoteConfigurationMapper,
    private val provideLocalisedStringsUseCase: LocalisedStringsUseCase,
    private val getSharedConfigUseCase: SharedConfigUseCase
) : RegistrationConfigUseCase {

    /**
     * Any non-success network result yields null, which later makes invoke return null.
     */
    private suspend fun fetchNativeConfiguration(localised: Map<String, String>):
            NativeRegistrationConfiguration? {

        val response = registrationApi.getNativeConfiguration()
        if (response is NetworkResult.Success) {
            return nativeRemoteConfigurationMapper.create(
                response.data as NativeRegistrationRemoteConfiguration,
                localised
            )
        }

        return null
    }

    /**
     * A non-success result for one country yields null, so invoke drops that country instead of
     * failing.
     */
    private suspend fun fetchValidationConfiguration(
        localised: Map<String, String>,
        countryCode: String
    ): Map<String, List<FieldValidationRule>>? {

        val forms = registrationApi.getValidationConfiguration(countryCode)

        if (forms is NetworkResult.Success) {
            return validationRemoteConfigurationMapper.create(forms.data, localised)
        }

        return null
    }

    override suspend operator fun invoke(): RegistrationConfiguration? = withContext(Dispatchers.IO) {
        // Without localised strings neither mapper can run, so nothing is fetched and the whole
        // result is null.
        val localised = provideLocalisedStringsUseCase() ?: return@withContext null

        val nativeConfiguration = async { fetchNativeConfiguration(localised) }
        val remoteConfiguration = async { getSharedConfigUseCase() }
        val emailDomainSuggestions = async { getEmailDomainSuggestionsUseCase() }

        val nativeDeferred = nativeConfiguration.await()
        val domainsDeferred = emailDomainSuggestions.await()

        // Validation has to wait for the shared config because the country codes come from it.
        val remoteConfigDeferred = remoteConfiguration.await()
        val validationConfigurationResponse = async {
            val validations = remoteConfigDeferred
                ?.countries
                ?: return@async mapOf<String, ValidationMap>()

            // Countries are fetched one after another inside this single async block. For
            // countries A and B where B's request fails, the map holds only A's code.
            validations
                .map { country ->
                    fetchValidationConfiguration(localised, country.code)
                        ?.let { country.code to ValidationMap(it) }
                }
                // Filter null additions
                .mapNotNull { it }
                .toMap()
        }
        val validationConfigurations = validationConfigurationResponse.await()

        // A missing country list and validation requests that all failed both end here as an empty
        // map.
        if (nativeDeferred == null || validationConfigurations.isEmpty()) {
            return@withContext null
        }

        // Suggestions and shared config are optional, so null becomes an empty list or a default
        // RemoteConfig.
        return@withContext RegistrationConfiguration(
            nativeConfiguration = nativeDeferred,
            validationConfiguration = validationConfigurations,
            emailDomainSuggestions = domainsDeferred ?: listOf(),
            sharedConfiguration = remoteConfigDeferred ?: RemoteConfig()
        )
    }
}
