package model

/** A build setting the sports page is told of (each one given as "true" in its featureFlags). */
enum class FeatureFlag {
    Push,
    Sandbox,
    Feature,
}
