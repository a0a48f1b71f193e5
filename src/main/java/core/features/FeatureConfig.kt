/*
 * Holds a named set of feature flags as its own mutable copy, with a locked marker.
 */
package core.features

class FeatureConfig(
    val name: String,
    featureMap: Map<out FeatureKey, Boolean>,
    val locked: Boolean = false
) {
    val featureMap: MutableMap<FeatureKey, Boolean> = featureMap.toMutableMap()
}
