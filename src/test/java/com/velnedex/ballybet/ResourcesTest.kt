/*
 * Checks that the app_name string resource resolves to "Bally Bet" in the Robolectric app context.
 */
package com.velnedex.ballybet

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appStringsComeFromAapt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Bally Bet", context.getString(R.string.app_name))
    }
}
