/*
 * Loads remote configuration from three JSON files under the environment provider's base URL and
 * pushes the results into shared providers. The site-config and environment-URL requests run
 * concurrently in the caller's scope. The site config fills the constant provider and the
 * limit-type map, while the URL request stores a key-to-EnvironmentUrls map in a field. After both
 * finish, environments.json is fetched, and each stored URL entry is combined with it into an
 * Environment that is handed to the environment provider. The returned Boolean is false when
 * either the URL request or the environments request returns an error.
 */
package com.velnedex.ballybet.core.managers.configuration

import network.client.NetworkClient
import com.velnedex.ballybet.features.configuration.model.Environment
import com.google.gson.internal.LinkedTreeMap
import app.config.EnvironmentUrls
import app.config.EnvironmentsConfig
import configs.SiteConfig
import environment.EnvironmentProvider
import app.firebase.JsTemplate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import limits.ConfirmNewLimitXmppLimitTypeProvider
import network.NetworkResult
import config.provider.SuspendFetcher
import app.settings.ConstantProvider
import strings.StringUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class EnvironmentConfigurationManager(
    private val network: NetworkClient,
    private val environmentProviderImpl: EnvironmentProvider,
    private val constantProvider: ConstantProvider,
    private val confirmNewLimitXmppLimitTypeProvider: ConfirmNewLimitXmppLimitTypeProvider
) : SuspendFetcher {

    /**
     * Assigned only when the environment-urls request succeeds, and read later when Environment
     * entries are built. As a lateinit field it holds no value before that assignment.
     */
    private lateinit var environmentUrlsMap: MutableMap<Any?, EnvironmentUrls?>

    /**
     * The site-config outcome never affects the result, because its error branch only stores
     * defaults. The result depends only on the URL request and the follow-up environments request.
     */
    override suspend fun prepareConfigs(scope: CoroutineScope): Boolean {
        val siteConfigRequest = scope.async {
            val result = network.sendTyped(
                url = joinUrl(environmentProviderImpl.baseUrl(), "configs/site-config.json"),
                responseType = SiteConfig::class.java
            )
            when (val response = result.response) {
                is NetworkResult.Success -> {
                    val config = response.data
                    // keepAlive and idle arrive in seconds and are truncated to whole minutes, so
                    // 90 seconds becomes 1 minute and 59 seconds becomes 0.
                    constantProvider.setSessionTimeoutMinutes(TimeUnit.SECONDS.toMinutes(config.timeouts.keepAlive.value))
                    constantProvider.setIdleTimeoutMinutes(TimeUnit.SECONDS.toMinutes(config.timeouts.idle))
                    // Session timer delays are converted but not applied
                    TimeUnit.SECONDS.toMillis(config.sessionTimers.delay.min)
                    TimeUnit.SECONDS.toMillis(config.sessionTimers.delay.max)
                    constantProvider.setGameVersion(config.version.build.number)
                    constantProvider.setLobbyUrl(config.settings.lobbyUrl)
                    constantProvider.setSupportUrl(config.settings.supportUrl)
                    constantProvider.setCasinoUrl(config.settings.casinoUrl)
                    constantProvider.setStatusUrl(config.settings.statusUrl)
                    constantProvider.setPromotionsUrl(config.settings.promotionsUrl)
                    constantProvider.setSocialUrl(config.settings.socialUrl)
                    constantProvider.setBlogUrl(config.settings.blogUrl)
                    constantProvider.setForumUrl(config.settings.forumUrl)
                    constantProvider.setHelpUrl(config.settings.helpUrl)
                    constantProvider.setSessionTimeoutSeconds(config.settings.timeoutSeconds)
                    // A missing miniGame block stores empty strings for both mini-game keys rather
                    // than null.
                    constantProvider.setAssociatedMainGameKey(config.settings.miniGame?.associatedMainGameKey ?: "")
                    constantProvider.setMiniGameKey(config.settings.miniGame?.miniGameKey ?: "")
                    constantProvider.setAppId(config.settings.appId)
                    constantProvider.setPlatformId(config.settings.platformId)
                    confirmNewLimitXmppLimitTypeProvider.updateMap(config.meta.headers)
                }
                is NetworkResult.Error -> {
                    // On a failed fetch, both timeouts fall back to 30 minutes, the game version
                    // is blanked and the limit-type map is updated with null. The URL constants
                    // keep whatever values they already had.
                    constantProvider.setSessionTimeoutMinutes(30L)
                    constantProvider.setIdleTimeoutMinutes(30L)
                    constantProvider.setGameVersion("")
                    confirmNewLimitXmppLimitTypeProvider.updateMap(null)
                }
                else -> {}
            }
        }

        // For a raw HashMap target, Gson deserializes nested JSON objects as LinkedTreeMap, and
        // the cast below relies on that. An entry whose value is not an object would throw
        // ClassCastException.
        val environmentUrlsRequest = scope.async {
            val result = network.sendTyped(
                url = joinUrl(environmentProviderImpl.baseUrl(), "configs/environment-urls.json"),
                responseType = HashMap<String, Any>().javaClass
            )
            when (val response = result.response) {
                is NetworkResult.Success -> {
                    val data = response.data as HashMap<*, *>
                    // LinkedHashMap keeps the iteration order of the response map, and that order
                    // becomes the order of the Environment list built later.
                    val mutableMap: MutableMap<Any?, EnvironmentUrls?> = LinkedHashMap(data.size)
                    for (entry in data.entries) {
                        val envKey = entry.key
                        val map = entry.value as LinkedTreeMap<*, *>
                        // Any missing or null field becomes an empty string, so an entry that has
                        // only a domain still yields a complete EnvironmentUrls.
                        val envValue = EnvironmentUrls(
                            map["domain"] as String? ?: "",
                            map["chat"] as String? ?: "",
                            map["engageChat"] as String? ?: "",
                            map["paymentsLobby"] as String? ?: "",
                            map["bingoLoggedIn"] as String? ?: "",
                            map["bingoLoggedOut"] as String? ?: "",
                            map["gxConsoleEnvironment"] as String? ?: ""
                        )
                        mutableMap[envKey] = envValue
                    }
                    environmentUrlsMap = mutableMap
                    true
                }
                is NetworkResult.Error -> false
                else -> true
            }
        }

        // The site-config job is awaited first so that any exception it threw surfaces before the
        // URL result is checked. Its value is discarded.
        siteConfigRequest.await()
        if (!environmentUrlsRequest.await()) return false
        return isEnvironmentInformationFetched()
    }

    /**
     * Builds one Environment per stored URL entry. Website name, chat port, help URL, locale,
     * venture id and time zone from environments.json are shared by all of them.
     */
    private suspend fun isEnvironmentInformationFetched(): Boolean {
        val result = network.sendTyped(
            url = joinUrl(environmentProviderImpl.baseUrl(), "configs/android/environments.json"),
            responseType = EnvironmentsConfig::class.java
        )
        when (val response = result.response) {
            is NetworkResult.Success -> {
                val environmentsConfig = response.data
                val map: Map<Any?, EnvironmentUrls?> = environmentUrlsMap
                val list = map.entries.map { entry ->
                    val envKey = entry.key as String
                    val envValue = entry.value as EnvironmentUrls
                    // Falls back to a fixed default when the file omits ventureId.
                    val ventureId = environmentsConfig.ventureId ?: "12"
                    Environment(
                        envKey,
                        environmentsConfig.websiteName,
                        envValue.domain,
                        envValue.chat,
                        "",
                        environmentsConfig.chatPort,
                        JsTemplate.wrap("https://", envValue.paymentsLobby, "/"),
                        environmentsConfig.helpUrl,
                        Locale(
                            environmentsConfig.locale.language,
                            environmentsConfig.locale.country
                        ),
                        envValue.bingoLoggedIn,
                        envValue.bingoLoggedOut,
                        ventureId,
                        environmentsConfig.locale.timeZone,
                        envValue.gxConsoleEnvironment
                    )
                }
                // The mapped list is copied into an ArrayList before it is handed to the provider.
                environmentProviderImpl.setEnvironments(ArrayList(list))
                return true
            }
            is NetworkResult.Error -> return false
            else -> return true
        }
    }

    companion object {
        /**
         * A null base or path is treated as empty before StringUtils.combine joins the two.
         */
        private fun joinUrl(base: String?, path: String?): String {
            return StringUtils.combine(base.orEmpty(), path.orEmpty())
        }
    }
}
