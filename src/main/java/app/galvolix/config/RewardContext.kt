/*
 * Holds an environment provider and a country selection manager together as one dependency.
 */
package app.galvolix.config

import app.state3.CountrySelectedManager
import environment.EnvironmentProvider

class RewardContext(
    val environmentProvider: EnvironmentProvider,
    val countrySelectedManager: CountrySelectedManager
)
