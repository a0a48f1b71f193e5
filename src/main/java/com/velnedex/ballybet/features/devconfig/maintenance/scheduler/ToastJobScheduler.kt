/*
 * Turns the dev menu's job constraints into WorkManager requests for HelloToastWorker. One-shot
 * runs are queued under WORK_NAME with REPLACE, and periodic runs under PERIODIC_WORK_NAME with
 * UPDATE. Because the two names differ, a one-shot and a periodic schedule exist side by side, and
 * cancel ends both.
 */
package com.velnedex.ballybet.features.devconfig.maintenance.scheduler

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import jobs.JobConstraints
import java.time.Duration

/** Schedules the dev menu's test job, HelloToastWorker, once or periodically, under one name, so a new schedule replaces the last and cancel ends it. */
class ToastJobScheduler(private val workManager: WorkManager) {

    /**
     * Queues a single run after initialDelay. REPLACE cancels any pending or running one-shot work
     * under the same name before this one is queued.
     */
    fun scheduleSingle(constraints: JobConstraints, initialDelay: Duration) {
        val request = OneTimeWorkRequestBuilder<HelloToastWorker>()
            .setConstraints(constraints.toWork())
            .setInitialDelay(initialDelay)
            .build()
        workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * WorkManager clamps a frequency below its minimum periodic interval of 15 minutes up to that
     * minimum.
     */
    fun schedulePeriodic(constraints: JobConstraints, frequency: Duration, initialDelay: Duration) {
        val request = PeriodicWorkRequestBuilder<HelloToastWorker>(frequency)
            .setConstraints(constraints.toWork())
            .setInitialDelay(initialDelay)
            .build()
        // UPDATE keeps an existing periodic job and applies the new constraints, delay and
        // frequency to it, instead of cancelling and requeuing it.
        workManager.enqueueUniquePeriodicWork(PERIODIC_WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    /**
     * Both names are cancelled, so whichever schedule was made ends. Cancelling a name that has no
     * work does nothing.
     */
    fun cancel() {
        workManager.cancelUniqueWork(WORK_NAME)
        workManager.cancelUniqueWork(PERIODIC_WORK_NAME)
    }

    /**
     * Maps the two flags. requiresNetwork true needs a connection and false lets the job run
     * offline; charging maps across directly.
     */
    private fun JobConstraints.toWork() = Constraints.Builder()
        .setRequiredNetworkType(if (requiresNetwork) NetworkType.CONNECTED else NetworkType.NOT_REQUIRED)
        .setRequiresCharging(requiresCharging)
        .build()

    companion object {
        const val WORK_NAME = "dev_menu_toast"
        const val PERIODIC_WORK_NAME = "dev_menu_toast_periodic"
    }
}
