package core.features

/**
 * A key absent from featureMap counts as disabled.
 */
fun FeatureConfig.isFeatureEnabled(key: FeatureKey): Boolean = featureMap[key] ?: false
