package requestinfo

import environment.EnvironmentProvider

/**
 * The request settings LocalisationApi reads (the container builds it as LocalisationUrlProvider
 * over the environment): the environment's base url at the time of each call.
 */
class RequestInfoProvider(private val environmentProvider: EnvironmentProvider) {
    val defaultRequestInfo: RequestInfo
        get() = RequestInfo(baseUrl = environmentProvider.getBaseUrl())

    class RequestInfo(val baseUrl: String)
}
