package app.config4

import com.velnedex.ballybet.shared.contracts.main.logoprovider.ProductLogoColor

/** The logo files under the CDN folder: one per colour, and the default one. */
class LogoConfigurationProvider {
    fun getLogoFileName(color: ProductLogoColor): String = "images/logo-${color.name.lowercase()}.png"

    fun getDefaultLogoFileName(): String = "images/logo.png"
}
