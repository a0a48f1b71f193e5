/*
 * Picks the login logo URL from the login layout configuration. When useDefaultLogo is set it
 * returns the builder's default logo URL; otherwise it returns the red product logo URL. The
 * configuration is read again on every call.
 */
package app.login.logo

import app.config3.LogoUrlBuilder
import appsettings.LayoutConfigurationsProvider
import com.velnedex.ballybet.features.account.domain.models.LoginLayoutConfigurationsEntity
import com.velnedex.ballybet.shared.contracts.main.logoprovider.ProductLogoColor

internal class LoginLogoProvider(
    private val layoutConfigurationsProvider: LayoutConfigurationsProvider,
    private val logoProvider: LogoUrlBuilder,
) : LogoProvider {
    override fun invoke(): String {
        val layoutConfigurations: LoginLayoutConfigurationsEntity = layoutConfigurationsProvider.getLoginLayoutConfigurations()
        return if (layoutConfigurations.useDefaultLogo) {
            logoProvider.buildDefaultLogoUrl()
        } else {
            logoProvider.buildLogoUrl(ProductLogoColor.RED)
        }
    }

}
