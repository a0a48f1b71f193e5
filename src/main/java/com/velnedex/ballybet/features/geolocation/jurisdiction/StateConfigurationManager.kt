/*
 * Applies a selected GeoState to the app's environment and CDN settings, then loads that state's
 * configs. It first points the CDN URL at one of the state entry's URLs, picked by build type and
 * the stored environment name. It then lets the environment fetcher prepare configs and returns
 * false if that reports no change. Otherwise it may save an environment name, sets the live CDN
 * URL and returns the result of preparing the state-specific configs.
 */
package com.velnedex.ballybet.features.geolocation.jurisdiction

import app.config4.AppBuildConfig
import com.velnedex.ballybet.corecontract.CDNEnvironmentType
import com.velnedex.ballybet.corecontract.EnvironmentType
import logging.Logger
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import config.provider.ConfigRepository
import config.provider.SuspendFetcher
import environment.EnvironmentProvider
import kotlinx.coroutines.CoroutineScope

class StateConfigurationManager(
    private val environmentConfigurationManager: SuspendFetcher,
    private val environmentProvider: EnvironmentProvider,
    private val appConfigurationManager: ConfigRepository,
    private val appConfigurationProvider: AppBuildConfig
) {

    suspend fun onStateSelected(
        scope: CoroutineScope,
        state: GeoState,
        shouldSaveEnvironment: Boolean,
        shouldSyncEnvironment: Boolean
    ): Boolean {

        val localEnvironment: Environment? = environmentProvider.getEnvironment()
        // first throws NoSuchElementException if no entry has this state code, so the state must
        // appear in the configured state list.
        val stateEntry = appConfigurationManager.stateListConfiguration.stateEntries.first { it.stateCode == state.code }

        // The resolved CDN type selects one of the entry's five URLs, and a trailing slash is
        // always appended.
        environmentProvider.setCdnUrl(
            "${
                when (CDNEnvironmentType.resolve(appConfigurationProvider.buildType, localEnvironment?.name)) {
                    CDNEnvironmentType.URL_ONE -> stateEntry.config.urlOne
                    CDNEnvironmentType.URL_TWO -> stateEntry.config.urlTwo
                    CDNEnvironmentType.URL_THREE -> stateEntry.config.urlThree
                    CDNEnvironmentType.URL_FOUR -> stateEntry.config.urlFour
                    CDNEnvironmentType.LIVE -> stateEntry.config.urlFive
                }
            }/"
        )

        // Runs after the CDN URL is set; on false nothing below runs, so no environment is saved
        // and the live URL is left unchanged.
        val envChanged = environmentConfigurationManager.prepareConfigs(scope)
        if (!envChanged)
            return false

        when {
            // With no stored environment, one is always resolved from the build type and state
            // code and saved, whatever the two flags say.
            localEnvironment == null -> {
                    val envName = EnvironmentType.resolve(
                        buildType = appConfigurationProvider.buildType,
                        stateCode = state.code
                    ).environmentName
                    environmentProvider.selectEnvironment(envName)
                    Logger.appLogger.debug( "STARTUP_DBG, Saved environment to storage: $envName")
            }

            shouldSaveEnvironment -> {
                // With a stored environment and saving enabled, sync off keeps its current name
                // and sync on re-resolves it from the state.
                val envName =
                    (if (!shouldSyncEnvironment)
                        localEnvironment.name
                    else
                        EnvironmentType.resolve(
                            buildType = appConfigurationProvider.buildType,
                            stateCode = state.code
                        ).environmentName)
                environmentProvider.selectEnvironment(envName)
                Logger.appLogger.debug( "STARTUP_DBG, Saved environment to storage: $envName")
            }
            else -> Unit
        }

        Logger.appLogger.debug( "STARTUP_DBG, LocalEnvironment was $localEnvironment")

        appConfigurationManager.stateListConfiguration.stateEntries.first { it.stateCode == state.code }.run {
            // Uses the environment read at the start, before any save above, so a freshly selected
            // environment does not change this choice.
            when (CDNEnvironmentType.resolve(appConfigurationProvider.buildType, localEnvironment?.name)) {
                CDNEnvironmentType.LIVE -> config.liveUrl
                else -> {
                    null
                }
            }
        }.let {
            // Only the LIVE type supplies the entry's liveUrl; any other type, or a null liveUrl,
            // falls back to the default CDN URL.
            environmentProvider.setLiveCdnUrl(
                it ?: environmentProvider.getDefaultCdnUrl()
            )
        }

        // Once the environment step has reported a change, the method's result is whatever this
        // call returns.
        return appConfigurationManager.prepareStateSpecificConfigs(scope)
    }

}
