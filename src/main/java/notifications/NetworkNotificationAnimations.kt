package notifications

import android.view.View
import android.view.animation.TranslateAnimation
import com.velnedex.ballybet.R

/** The network banner's entrance: its strip shows and the banner slides down from above. */
object NetworkNotificationAnimations {
    fun slideIn(view: View) {
        view.findViewById<View>(R.id.network_notification_status).visibility = View.VISIBLE
        view.startAnimation(TranslateAnimation(0f, 0f, -view.height.toFloat(), 0f).apply { duration = 500 })
    }
}
