/*
 * Bundles a ConfigSourceC and an ObserveSessionDataHolder as two public read-only properties.
 */
package app.soldavan.config

import config.provider.ConfigSourceC

class SoldaVanConfigHolder(
    val appConfigurationManager: ConfigSourceC,
    val soldaVanConfigurationMapper: ObserveSessionDataHolder
)
