/*
 * Runs a reminder request through the test WorkManager and forces its initial delay to count as
 * met. It then polls the work until it finishes and checks the broadcast it produced. The
 * broadcast must be the popup action, restricted to this app's package, and carry the play time,
 * acknowledge url and 60-minute flag that were passed when the request was built.
 */
package com.velnedex.ballybet.libraries.session_reminder.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.session2.SessionReminderScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionReminderWorkerTest {

    @Test
    fun aScheduledReminderFiresAfterItsDelayAndBroadcastsThePopupToThisApp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A synchronous executor makes the worker run on the calling thread as soon as the test
        // driver releases it.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, androidx.work.Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        val workManager = WorkManagerImpl.getInstance(app)
        // the 60-minute reminder has no acknowledge url
        val request = SessionReminderScheduler.buildReminderRequest(3_600_000L, 60_000L, null, true)
        // Blocks until the enqueue operation completes, so the work exists before the driver is
        // used on its id.
        workManager.enqueue(request).result.get()

        // Before the delay is met, no popup broadcast may have been sent.
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "ACTION_SHOW_SESSION_REMINDER_POPUP" })
        // Marks the initial delay as met, so the work becomes runnable without waiting in real
        // time.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(request.id)
        var state: WorkInfo.State? = null
        // Makes up to 100 reads, sleeping 50 ms after each unfinished one, so the wait is bounded
        // at about 5 seconds. Once the work is finished, the remaining reads no longer sleep.
        repeat(100) {
            state = workManager.getWorkInfoById(request.id).get()?.state
            if (state?.isFinished != true) Thread.sleep(50)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, state)
        val popup = shadowOf(app).broadcastIntents.last()
        assertEquals("ACTION_SHOW_SESSION_REMINDER_POPUP", popup.action)
        // The popup intent is addressed to this app's package only.
        assertEquals(app.packageName, popup.`package`)
        // The 3_600_000 ms passed to buildReminderRequest comes back unchanged as TOTAL_PLAY_TIME.
        assertEquals(3_600_000L, popup.getLongExtra("TOTAL_PLAY_TIME", 0))
        assertNull(popup.getStringExtra("ACKNOWLEDGE_URL"))
        assertTrue(popup.getBooleanExtra("IS_60_MINUTES_SESSION_REMINDER", false))
        // The enqueued work carries the "SessionReminderWorker" tag.
        assertFalse(workManager.getWorkInfosByTag("SessionReminderWorker").get().isEmpty())
    }
}
