/*
 * Models the outcome of a location check as a closed set of parcelable states. This lets the
 * outcome be written into a Bundle and treated as stable by Compose.
 */
package com.velnedex.core.location.model

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize

@Immutable
sealed class LocationPermitState : Parcelable {
    @Parcelize
    object Allowed : LocationPermitState()

    @Parcelize
    object MissingPermission : LocationPermitState()

    /**
     * Both fields default to null, so a denial can be built without a reason or a checker.
     */
    @Parcelize
    class Denied(
        val reason: String? = null,
        val locationChecker: LocationChecker? = null
    ) : LocationPermitState()

    /**
     * The reason has no default, so every caller must pass one, even if that value is null.
     */
    @Parcelize
    class UnableToLocate(
        val reason: String?
    ) : LocationPermitState()
}
