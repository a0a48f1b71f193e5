package com.velnedex.ballybet.libraries.session_reminder.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionReminderWorkerTest {

    @Test
    fun firedReminderBroadcastsThePopupToThisApp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val worker = TestListenableWorkerBuilder<SessionReminderWorker>(app)
            .setInputData(workDataOf(
                "TOTAL_PLAY_TIME" to 3_600_000L,
                "ACKNOWLEDGE_URL" to "ack/1",
                "IS_60_MINUTES_SESSION_REMINDER" to true
            ))
            .build()

        assertTrue(runBlocking { worker.doWork() } is ListenableWorker.Result.Success)

        val popup = shadowOf(app).broadcastIntents.last()
        assertEquals("ACTION_SHOW_SESSION_REMINDER_POPUP", popup.action)
        assertEquals(app.packageName, popup.`package`)
        assertEquals(3_600_000L, popup.getLongExtra("TOTAL_PLAY_TIME", 0))
        assertEquals("ack/1", popup.getStringExtra("ACKNOWLEDGE_URL"))
        assertTrue(popup.getBooleanExtra("IS_60_MINUTES_SESSION_REMINDER", false))
    }
}
