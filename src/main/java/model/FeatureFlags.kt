package model

/** The build settings that are on, for the sports page. */
data class FeatureFlags(val flags: List<FeatureFlag>)
