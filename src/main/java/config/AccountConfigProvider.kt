package config

import com.velnedex.ballybet.features.account.config.AccountFeatures
import core.features.FeatureConfig

/** The account module's feature switches (all off unless the registry holds others). */
object AccountConfigProvider {
    val config = FeatureConfig("account", AccountFeatures.entries.associateWith { false }, false)

    fun resolve(configuration: FeatureConfig?): FeatureConfig = configuration ?: config
}
