/*
 * Checks whether a back press finishes the host activity while a custom alert dialog is shown,
 * once for a non-cancelable dialog and once for a cancelable one. Each call builds a fresh
 * activity, so the two cases share no state.
 */
package com.velnedex.compose.components.dialog

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import app.dialog.button.DialogButton
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.Custom
import com.velnedex.compose.theme.BallyTheme
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomDialogTest {

    private fun backClosesTheScreen(cancelable: Boolean): Boolean {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            BallyTheme {
                AlertDialog.Custom(
                    "Reminder", null, DialogButton(title = "OK", action = {}), null, null, null, cancelable
                ) { Text("Body") }
            }
        }
        // The looper is idled first so the dialog is composed and its back handling is in place
        // before the press.
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        // isFinishing is true only if the back press reached the activity's default handling.
        return activity.isFinishing
    }

    @Test
    fun backIsSwallowedOnlyWhileTheCustomPopupCannotBeCancelled() {
        assertFalse(backClosesTheScreen(cancelable = false))
        assertTrue(backClosesTheScreen(cancelable = true))
    }
}
