/*
 * Copies each Remote Config rollout assignment into user metadata, shortening long parameter
 * values. A disk write is queued only when replacing the stored assignments reports a change.
 */
package app.crashlytics

import android.util.Log
import com.fullstory.FS
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import metadata.RolloutAssignmentData
import metadata.RolloutsUpdateTask
import metadata.UserMetadata

internal class RolloutsStateListener(
  private val userMetadata: UserMetadata,
) : RolloutsStateSubscriber {
  override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
    val userMetadata = userMetadata
    val rolloutAssignments = rolloutsState.rolloutAssignments
    val assignments = rolloutAssignments.map {
      // A 300-character value keeps its first 256 characters; a value of 256 or fewer is kept
      // whole.
      val parameterValue = it.parameterValue
      RolloutAssignmentData(
        it.rolloutId,
        it.parameterKey,
        // parameter values are cut to at most 256 characters
        if (parameterValue.length > 256) parameterValue.substring(0, 256) else parameterValue,
        it.variantId,
        it.templateVersion,
      )
    }

    // Holding the store's lock around the replace and the read keeps concurrent updates out
    // between them, so the list sent to the disk worker is the one just stored.
    synchronized(userMetadata.rolloutsStateStore) {
      if (userMetadata.rolloutsStateStore.replaceAssignments(assignments)) {
        val assignmentsList = userMetadata.rolloutsStateStore.getAssignments()
        userMetadata.workers.diskWorker.submit(RolloutsUpdateTask(userMetadata, assignmentsList))
      }
    }

    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
      FS.log_d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
    }
  }
}
