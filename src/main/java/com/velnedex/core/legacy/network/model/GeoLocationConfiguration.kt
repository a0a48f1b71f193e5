/*
 * Bundles gradient colour strings with one Permission value for each permission state it names.
 */
package com.velnedex.core.legacy.network.model

data class GeoLocationConfiguration(
    val gradientColors: List<String>,
    val requestLocation: Permission,
    val canRequestPermissions: Permission,
    val needsSettingsAccess: Permission,
    val granted: Permission,
    val requiredPermissions: Permission
)
