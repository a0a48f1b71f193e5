package com.velnedex.ballybet.configuration_contract.models

import com.google.gson.annotations.SerializedName

/** What the maintenance screen shows, as the remote config's "data" object holds it. */
data class FirebaseUnderMaintenanceConfigData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("backgroundImageUrl") val backgroundImageUrl: String? = null,
    @SerializedName("backgroundMobileImageUrl") val backgroundMobileImageUrl: String? = null,
    @SerializedName("buttonUrl") val buttonUrl: String? = null,
    @SerializedName("buttonColor") val buttonColor: String? = null,
)
