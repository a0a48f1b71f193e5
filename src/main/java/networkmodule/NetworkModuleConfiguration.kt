package networkmodule

import com.velnedex.ballybet.features.network.configuration.NetworkFeatures
import core.features.FeatureConfig

/**
 * The network module's feature switches in the registry ("network"). Bot protection is off until
 * the remote feature switches turn it on.
 */
object NetworkModuleConfiguration {
    val configuration = FeatureConfig("network", mapOf(NetworkFeatures.ADVANCED_BOT_PROTECTION to false), false)
}
