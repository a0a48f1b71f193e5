package listener

import android.view.View
import androidx.activity.ComponentActivity

/** The toolbar's up button: goes back, as the back button does (a page back, or out of the screen). */
class ToolbarNavigationListener(private val activity: ComponentActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
