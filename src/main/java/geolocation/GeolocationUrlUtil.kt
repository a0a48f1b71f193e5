/*
 * Builds geolocation URLs from the environment's base URLs plus a caller path.
 */
package geolocation

import environment.EnvironmentProvider

class GeolocationUrlUtil(private val environmentProvider: EnvironmentProvider) {
    /**
     * Plain concatenation with no slash handling, so each part must carry its own separators.
     */
    fun buildUrl(path: String) =
        "${environmentProvider.baseUrl()}${environmentProvider.geolocationBaseUrl()}$path"
}
