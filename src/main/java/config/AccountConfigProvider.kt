package config

import com.velnedex.ballybet.features.account.config.AccountFeatures
import app.modules.ModuleConfigRegistry
import core.features.FeatureConfig

/** The account module's feature switches (all off unless the registry holds others). */
object AccountConfigProvider {
    val config = FeatureConfig("account", AccountFeatures.entries.associateWith { false }, false)

    fun resolve(configuration: FeatureConfig?): FeatureConfig = configuration ?: config

    /** The account module as the registry holds it. */
    fun getAccountConfig(sdk: ModuleConfigRegistry): FeatureConfig = sdk.getModuleByName(config.name)
}
