/*
 * Bundles an environment provider with the app's build configuration.
 */
package app.environment2

import environment.EnvironmentProvider
import app.config4.AppBuildConfig

class EnvironmentHolder(
    val environmentProvider: EnvironmentProvider,
    val configurationProvider: AppBuildConfig
)
