/*
 * Reads slot limit settings from the menu config held by the repository; each getter returns null
 * when slotLimitConfiguration is absent.
 */
package config.mapping

import appconfig.AddressConfigProvider
import config.provider.ConfigRepository
import slotlimits.SlotLimitDetails

public class AppConfigProvider(@JvmField val appConfigManager: ConfigRepository) : AddressConfigProvider {
    override fun getSlotLimitDetails(): SlotLimitDetails? {
        // Each option list is mapped item by item with toAddressModel and stays null, not empty,
        // when the config lacks it.
        return appConfigManager.menuConfig.slotLimitConfiguration?.let {
            SlotLimitDetails(
                it.spendingLimitOptions?.map { it.toAddressModel() },
                it.timeLimitOptions?.map { it.toAddressModel() },
                it.restrictionPeriodOptions?.map { it.toAddressModel() }
            )
        }
    }

    override fun getSpendingLimitOptions(): String? {
        return appConfigManager.menuConfig.slotLimitConfiguration?.spendingLimitOptions
    }

    override fun getSessionBaseApiUrl(): String? {
        return appConfigManager.menuConfig.slotLimitConfiguration?.sessionBaseApiUrl
    }
}
