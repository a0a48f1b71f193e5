package environment

import com.velnedex.ballybet.features.configuration.model.Environment

/**
 * The selected environment and the URLs and names derived from it. EnvironmentManager implements
 * it (there under the name EnvironmentRepository).
 */
interface EnvironmentProvider {
    var domain: String
    var selectedName: String

    fun setEnvironments(environments: ArrayList<Environment>)
    fun findEnvironment(environmentName: String): Environment
    fun selectEnvironment(environmentName: String)
    fun getActiveEnvironment(): Environment
    fun getEnvironmentNames(): ArrayList<String>

    /** The environments set, by name. */
    fun getEnvironments(): List<Environment> = getEnvironmentNames().map(::findEnvironment)
    fun getEnvironment(): Environment?
    fun getServerUrl(): String
    fun getProductName(): String
    fun getBrandId(): String
    fun getFirebaseBaseUrl(): String
    fun getBaseUrl(): String
    fun getLocale(): String
    fun getAppId(): String
    fun getJurisdictionCode(): String
    fun getState(): String
    fun getConfigUrl(): String
    fun getAppVersion(): String

    /** The selected state's CDN folder (set by StateConfigurationManager), read under the base url. */
    fun setCdnUrl(url: String)
    fun getCdnUrl(): String
    /** The live CDN address for the selected state, or the build's default. */
    fun setLiveCdnUrl(url: String)
    fun getDefaultCdnUrl(): String

    /** The folder of the version file (nps-versions.json) under the base URL. */
    fun getVersionsPath(): String = "api/native/"
    /** The base url, as the geolocation callers spell it. */
    fun baseUrl(): String = getBaseUrl()

    /** The geolocation API's path under the base url (which ends with its slash). */
    fun geolocationBaseUrl(): String = "api/geolocation"

    // The anti-bot token SDK is set up against the site, as the venture app sets it up
    // against its portal
    fun welrorelUrl(): String = getBaseUrl()
    // The selected state's CDN folder under the base url, where the onboarding document and its images are
    val assetsUrl: String get() = url.UrlJoiner.join(getBaseUrl(), getCdnUrl())
}
