package core.features

/**
 * A key absent from featureMap counts as disabled.
 */
fun FeatureConfig.isFeatureEnabled(key: FeatureKey): Boolean = featureMap[key] ?: false

/**
 * The same check for callers that pass the config as the first argument.
 */
@JvmName("isFeatureEnabledIn")
fun isFeatureEnabled(config: FeatureConfig, key: FeatureKey): Boolean = config.isFeatureEnabled(key)
