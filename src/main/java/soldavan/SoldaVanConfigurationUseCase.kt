package soldavan

import app.config.ExpandableMenuElement
import config.provider.ConfigRepository

/** The side menu's items for a login state, from the remote menu configuration. */
class SoldaVanConfigurationUseCase(private val configRepository: ConfigRepository) {
    fun load(isLoggedIn: Boolean): List<ExpandableMenuElement> =
        configRepository.soldaVanMenuConfiguration.run {
            if (isLoggedIn) soldaVanMenuLoggedInItems else soldaVanMenuLoggedOutItems
        }
}
