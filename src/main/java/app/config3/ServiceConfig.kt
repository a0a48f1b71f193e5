/*
 * Bundles the environment provider, build configuration and URL utilities for use within this
 * module.
 */
package app.config3

import app.config4.AppBuildConfig
import environment.EnvironmentProvider
import com.velnedex.ballybet.features.utils.utils.UrlUtils

internal class ServiceConfig(
    val environmentProvider: EnvironmentProvider,
    val appConfigurationProvider: AppBuildConfig,
    val urlUtilsImpl: UrlUtils
)
