/*
 * WorkManager worker that shows a short "Hello Toast!" toast each time it runs and reports success
 * straight away.
 */
package com.velnedex.ballybet.features.devconfig.maintenance.scheduler

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.work.Worker
import androidx.work.WorkerParameters

class HelloToastWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    val mainHandler = Handler(Looper.getMainLooper())

    override fun doWork(): Result {

        // doWork runs off the main thread, so the toast is posted to the main looper; success is
        // returned without waiting for it to show.
        mainHandler.post {
            Toast.makeText(applicationContext, "Hello Toast!", Toast.LENGTH_SHORT).show()
        }

        return Result.success()
    }
}
