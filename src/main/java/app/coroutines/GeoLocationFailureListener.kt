/*
 * Resumes a suspended location request with a Failure update when the Play Services task fails.
 */
package app.coroutines

import geolocation2.LocationUpdate
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.google.android.gms.tasks.OnFailureListener

class GeoLocationFailureListener(
    val continuation: Continuation<LocationUpdate>
): OnFailureListener {
    override fun onFailure(e: Exception) {
        continuation.resume(LocationUpdate.Failure(e))
    }
}
