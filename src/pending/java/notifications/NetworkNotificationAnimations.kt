/*
 * Shows the network notification view and slides it up from one view height below into place over
 * 500 ms. fillAfter keeps the end position afterwards.
 */
package notifications

import android.view.View
import android.view.animation.TranslateAnimation
import com.velnedex.ballybet.ui.features.main.view.common.NetworkNotificationView

internal fun NetworkNotificationView.slideIn() {
    visibility = View.VISIBLE
    val bottomUp = TranslateAnimation(0f, 0f, height.toFloat(), 0f).apply {
        duration = 500
        fillAfter = true
    }
    startAnimation(bottomUp)
}
