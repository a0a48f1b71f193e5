/*
 * Builds logo URLs by joining three parts, in order, through UrlJoiner: the environment's base
 * URL, its CDN URL and a logo file name. The colored variant asks the logo configuration for the
 * file matching the given ProductLogoColor, and the default variant asks for the default file
 * name. Both query the providers on every call rather than caching a result.
 */
package app.config3

import app.config4.LogoConfigurationProvider
import branding.LogoUrlContract
import com.velnedex.ballybet.shared.contracts.main.logoprovider.ProductLogoColor
import environment.EnvironmentProvider
import url.UrlJoiner
import com.velnedex.ballybet.features.utils.utils.UrlUtils

class LogoUrlBuilder(
    val environmentProvider: EnvironmentProvider,
    val logoConfigurationProvider: LogoConfigurationProvider,
    private val urlUtilsImpl: UrlUtils
) : LogoUrlContract {
    override fun buildLogoUrl(color: ProductLogoColor): String {
        return UrlJoiner.join(
            environmentProvider.getBaseUrl(),
            environmentProvider.getCdnUrl(),
            logoConfigurationProvider.getLogoFileName(color)
        )
    }
    override fun buildDefaultLogoUrl(): String {
        return UrlJoiner.join(
            environmentProvider.getBaseUrl(),
            environmentProvider.getCdnUrl(),
            logoConfigurationProvider.getDefaultLogoFileName()
        )
    }
}
