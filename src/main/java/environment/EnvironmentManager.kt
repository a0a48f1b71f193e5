/*
 * Keeps an in-memory list of environments and persists one chosen environment in key-value storage
 * under a single key; most getters derive names, codes and URLs from that stored entry.
 * setEnvironments must run before findEnvironment can match any name, and unmatched names fall
 * back to the provider's default environment. getActiveEnvironment prefers the stored entry, and
 * in non-debuggable builds with nothing stored it saves the "live" entry when that entry's name is
 * non-blank. Base URLs come from the stored environment, or else from a Firebase CDN URL picked by
 * build type and environment name.
 */
package environment

import keyvalue.KeyValueStorage
import logging.Logger
import url.UrlEncoder
import app.environment.EnvironmentProvider
import environment.EnvironmentProvider as EnvironmentRepository
import app.config4.AppBuildConfig
import app.firebase.config.FirebaseCdnUrl
import com.velnedex.ballybet.corecontract.CDNEnvironmentType
import com.velnedex.ballybet.corecontract.VentureJurisdiction
import com.velnedex.ballybet.features.configuration.model.Environment

class EnvironmentManager(
    private val storage: KeyValueStorage,
    private val environmentFactory: EnvironmentProvider,
    private val appConfigurationProvider: AppBuildConfig,
) : EnvironmentRepository {

    /**
     * Starts empty, so until setEnvironments runs every lookup falls back to
     * environmentFactory.environment.
     */
    private var environments = listOf<Environment>()

    override fun setEnvironments(environments: ArrayList<Environment>) {
        this.environments = environments
    }

    /**
     * Names must match exactly and the first match wins, so a later duplicate is never reached; no
     * match, including an empty list, gives the factory default rather than null.
     */
    override fun findEnvironment(environmentName: String): Environment {
        return this.environments
            .find { it.name == environmentName }
            ?: environmentFactory.environment
    }

    override fun selectEnvironment(environmentName: String) {
        // Because findEnvironment falls back, an unknown name stores the default environment and
        // overwrites any earlier selection.
        findEnvironment(environmentName).also {
            this.storage.save(it, ENVIRONMENT_KEY)
        }
    }

    override fun getActiveEnvironment(): Environment {
        val liveEnvironment = findEnvironment(LIVE_ENVIRONMENT)
        // Debuggable builds use the stored selection when present, else the live entry, and never
        // write storage here.
        return if (this.appConfigurationProvider.isDebuggable) {
            this.getEnvironment() ?: liveEnvironment
        } else {
            // Use the stored environment if there is one, otherwise store the live one
            if (this.storage.contains(ENVIRONMENT_KEY))
                // If the key exists but getEnvironment yields null, the live entry is returned
                // without being saved.
                this.getEnvironment() ?: liveEnvironment
            else {
                // A blank name is not saved, so every later call takes this branch again.
                if (liveEnvironment.name.isNotBlank()) {
                    this.storage.save(liveEnvironment, ENVIRONMENT_KEY)
                }
                liveEnvironment
            }
        }
    }

    /**
     * Returns a new ArrayList in list order, so callers can change it without touching
     * environments.
     */
    override fun getEnvironmentNames() = ArrayList(this.environments.map { it.name })

    override fun getServerUrl(): String {
        // Reads storage directly rather than through getActiveEnvironment, so nothing is saved
        // here and the result is empty when no environment is stored.
        return this.getEnvironment()?.helpUrl ?: ""
    }

    override fun getProductName(): String {
        // Only the listed names are remapped and any other passes through unchanged; for example
        // "ballyuk" gives "ballyuk" here but "starspins" from getBrandId.
        return when (val websiteName = this.getEnvironment()?.websiteName) {
            ("rainbowrichescasino") -> "rainbowriches"
            else -> websiteName ?: ""
        }
    }

    override fun getBrandId(): String {
        return when (val websiteName = this.getEnvironment()?.websiteName) {
            ("rainbowrichescasino") -> "rainbowriches"
            ("ballyuk") -> "starspins"
            ("doublebubblebingo") -> "heart"
            else -> websiteName ?: ""
        }
    }

    override fun getFirebaseBaseUrl(): String {
        val environmentName = this.getEnvironment()?.name
        // The selected name is null when nothing is stored, and resolution then rests on build
        // type and that null.
        val cdnEnvironment = CDNEnvironmentType.resolve(
            buildType = this.appConfigurationProvider.buildType,
            selectedEnvironmentName = environmentName,
        )
        // Reads the provider's current value on each call, so a later update is picked up next
        // time.
        val firebaseUrlConfig: FirebaseCdnUrl = this.environmentFactory.firebaseCdnUrlProvider.urls.value
        // The when has no else, so it must cover every enum constant; URL_THREE and URL_FOUR share
        // the int address.
        val baseUrl =  when (cdnEnvironment) {
            CDNEnvironmentType.LIVE -> firebaseUrlConfig.live
            CDNEnvironmentType.URL_TWO -> firebaseUrlConfig.pp
            CDNEnvironmentType.URL_ONE -> firebaseUrlConfig.npe
            CDNEnvironmentType.URL_THREE -> firebaseUrlConfig.int
            CDNEnvironmentType.URL_FOUR -> firebaseUrlConfig.int
        }

        Logger.appLogger.log("SNAF Firebase base url: $baseUrl")
        return baseUrl
    }

    override fun getBaseUrl	(): String {
        // A stored environment's baseUrl wins; the Firebase CDN URL is used only when there is no
        // stored entry or its baseUrl is null.
        return this.getEnvironment()?.baseUrl ?: this.getFirebaseBaseUrl()
    }

    override fun getLocale(): String {
        // Goes through getActiveEnvironment, so in a non-debuggable build with nothing stored this
        // call can save the live environment.
        return this.getActiveEnvironment().locale.toString()
    }

    override fun getAppId(): String {
        return this.getEnvironment()?.websiteName ?: ""
    }

    override fun getJurisdictionCode(): String {
        val websiteName = this.getActiveEnvironment().websiteName
        val jurisdiction = VentureJurisdiction.fromWebsiteCode(websiteCode = websiteName)
        return jurisdiction.code
    }

    override fun getState(): String {
        val websiteName = this.getActiveEnvironment().websiteName
        val jurisdiction = VentureJurisdiction.fromWebsiteCode(websiteCode = websiteName)
        return jurisdiction.state
    }

    override fun getConfigUrl(): String {
        val appVersion = this.getAppVersion()
        val websiteName = this.getActiveEnvironment().websiteName
        val jurisdiction = VentureJurisdiction.fromWebsiteCode(websiteCode = websiteName)
        // No separator is inserted: an encoded value "a" with code "b" gives "ab/".
        return "${UrlEncoder.encode(appVersion)}${jurisdiction.code}/"
    }

    override fun getAppVersion(): String {
        return appConfigurationProvider.apiBaseUrl
    }

    override var domain: String = ""

    private var cdnUrl = ""
    private var liveCdnUrl = ""

    override fun setCdnUrl(url: String) { cdnUrl = url }

    override fun getCdnUrl(): String = cdnUrl

    override fun setLiveCdnUrl(url: String) { liveCdnUrl = url }

    /**
     * Taken from the build config and unaffected by setCdnUrl.
     */
    override fun getDefaultCdnUrl(): String = appConfigurationProvider.cdnUrl
    override var selectedName: String = ""

    override fun getEnvironment(): Environment? {
        // A null stored value yields null, but a stored value of another type makes the cast
        // throw.
        return this.storage.get(
            key = ENVIRONMENT_KEY
        ) as Environment?
    }
}

/**
 * Every read and write of the selection uses this one key, so all methods see the same stored
 * environment.
 */
private const val ENVIRONMENT_KEY = "environment"
private const val LIVE_ENVIRONMENT = "live"
