package com.velnedex.ballybet.features.maintenance.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the maintenance screen shows; the launcher builds it from the maintenance config. */
@Parcelize
data class UnderMaintenanceData(
    val message: String?,
    val title: String,
    val backgroundImageUrl: String?,
    val backgroundMobileImageUrl: String?,
    val buttonUrl: String?,
    val buttonColor: Int?,
) : Parcelable
