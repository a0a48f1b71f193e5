/*
 * Stores a member session and a timeout deadline one second in the past, then resumes a
 * TimeoutHelperImpl bound to a live activity's lifecycle scope. Draining the main looper runs the
 * coroutine the helper launches. The test then checks that the timeout provider reports a timeout
 * and that the stored deadline was removed.
 */
package com.velnedex.ballybet.core.ui.timeout

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.session.SessionStorageImpl
import app.settings.ConstantProvider
import com.velnedex.ballybet.shared.contracts.account.MemberStorageEnvelope
import com.velnedex.ballybet.shared.contracts.account.PhoneNumberStorageEnvelope
import encoding.JsonEncoding
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.InMemoryStorage
import timeouts.OnTimeOutProvider

@RunWith(RobolectricTestRunner::class)
class TimeoutHelperImplTest {
    @Test
    fun aDeadlinePassedWhileAwayLogsOutOnResume() {
        val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
        val session = SessionStorageImpl(storage, storage)
        runBlocking {
            // A stored member makes the session look signed in before the helper runs.
            session.setMemberData(
                MemberStorageEnvelope(7, null, null, null, "ann", null, null, null, null, 1, true, false, null, PhoneNumberStorageEnvelope(1, "555", "mobile"), null, null, null, null)
            )
        }
        // Stores a deadline one second before now under the helper's own key.
        storage.put(System.currentTimeMillis() - 1_000L, TimeoutHelperImpl.KEY_STORAGE_TIME_OUT)
        val provider = OnTimeOutProvider()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The activity's lifecycle scope runs on the main looper, so the work started by onResume
        // waits until the looper is idled.
        val helper = TimeoutHelperImpl(session, storage, activity.lifecycleScope, ConstantProvider(), provider)

        // The empty callback keeps the check on the provider and storage alone.
        helper.onResume {}
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(provider.observeTimeOut().value)
        // The expired deadline is removed, so a later resume does not report the same timeout
        // again.
        assertFalse(storage.contains(TimeoutHelperImpl.KEY_STORAGE_TIME_OUT))
    }
}
