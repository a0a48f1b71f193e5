/*
 * Bundles the build config and module registry; the OS version provider is accepted but not
 * stored.
 */
package app.update

import app.config4.AppBuildConfig
import app.modules.ModuleConfigRegistry
import osversion.OsVersionProvider

class UpdateDependencies(
    val provider: AppBuildConfig,
    osVersionProvider: OsVersionProvider,
    val sdk: ModuleConfigRegistry,
)
