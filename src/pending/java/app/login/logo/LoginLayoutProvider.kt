/*
 * Returns the login layout configurations by passing the call straight through to the layout
 * configurations provider.
 */
package app.login.logo

import appsettings.LayoutConfigurationsProvider
import com.velnedex.ballybet.features.account.domain.models.LoginLayoutConfigurationsEntity

internal class LoginLayoutProvider(private val layoutConfigurationsProvider: LayoutConfigurationsProvider) : LayoutProvider {
    override fun invoke(): LoginLayoutConfigurationsEntity {
        return layoutConfigurationsProvider.getLoginLayoutConfigurations()
    }
}
