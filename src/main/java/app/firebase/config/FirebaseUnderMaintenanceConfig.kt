/*
 * Reads from JSON whether maintenance mode is on, along with its optional details. If neither is
 * given, the flag is false and data is null.
 */
package app.firebase.config

import com.velnedex.ballybet.configuration_contract.models.FirebaseUnderMaintenanceConfigData
import com.google.gson.annotations.SerializedName

internal data class FirebaseUnderMaintenanceConfig(

    @SerializedName("isEnabled")
    val isEnabled: Boolean = false,

    @SerializedName("data")
    val data: FirebaseUnderMaintenanceConfigData? = null,
) {
    /** The launcher's name for [isEnabled]. */
    val isUnderMaintenance: Boolean get() = isEnabled
}
