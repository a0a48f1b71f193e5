/*
 * Groups the onboarding screen data for each location permission state, the geographic polygons
 * and the location popup settings, all parsed from JSON by Gson.
 */
package app.config

import com.google.gson.annotations.SerializedName

/**
 * grantPermission reads the key granted and locationPopupConfig reads locationPopup. Only
 * needsEnableLocationServices is nullable.
 */
public data class GeoLocationConfiguration (
    @SerializedName("canRequestPermissions")
    val canRequestPermissions: OnBoardingActionScreenData,
    @SerializedName("granted")
    val grantPermission: GrantPermissionData,
    @SerializedName("needsSettingsAccess")
    val needsSettingsAccess: OnBoardingActionScreenData,
    @SerializedName("needsEnableLocationServices")
    val needsEnableLocationServices: OnBoardingActionScreenData?,
    @SerializedName("polygons")
    val polygons: List<GeoPolygon>,
    @SerializedName("locationPopup")
    val locationPopupConfig: LocationPopupData
)
