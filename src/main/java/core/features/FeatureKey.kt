package core.features

/**
 * A feature flag key. Each module's flag enum implements it; remote config matches flags by name.
 */
interface FeatureKey {
    val name: String
}
