/*
 * Shows a connectivity banner as a classic Android view. The constructor inflates the layout into
 * the view itself, and showNotification fills in the message, icon and status strip, makes the
 * view visible and slides it in. With autoHideAfterDelay, a coroutine in the caller's scope later
 * slides the banner up and hides it.
 */
package com.velnedex.ballybet.ui.features.main.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fullstory.FS
import com.velnedex.ballybet.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import notifications.NetworkNotificationAnimations

class NetworkNotificationView
    /**
     * The only constructor takes an AttributeSet, which layout inflation supplies.
     */
    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : RelativeLayout(context, attrs) {
        init {
            inflate(context, R.layout.view_network_notification, this)
        }

        fun showNotification(
            message: String,
            drawable: Int,
            success: Boolean,
            autoHideAfterDelay: Boolean,
            coroutineScope: CoroutineScope,
        ) {
            findViewById<TextView>(R.id.network_notification_title).text = message
            findViewById<ImageView>(R.id.network_notification_image).setImageDrawable(
                FS.Resources_getDrawable(
                    context,
                    drawable,
                ),
            )
            // A success uses the platform holo_green_dark color, and a failure uses the app's own
            // holo_red_dark resource.
            findViewById<View>(
                R.id.network_notification_status,
            ).setBackgroundColor(context.getColor(if (success) android.R.color.holo_green_dark else R.color.holo_red_dark))
            visibility = VISIBLE
            if (autoHideAfterDelay) {
                NetworkNotificationAnimations.slideIn(this)
                // After a pause, slide the banner up out of view and then collapse it.
                coroutineScope.launch {
                    // If the caller's scope is cancelled before these delays finish, the banner is
                    // never set to GONE.
                    delay(3000)
                    // Moves from the current spot to minus the view's own height on Y, so a 120 px
                    // banner ends 120 px higher. height is read when the coroutine resumes.
                    val animate =
                        TranslateAnimation(
                            0f,
                            0f,
                            0f,
                            -height.toFloat(),
                        )
                    animate.duration = 500
                    // fillAfter keeps the banner at its end position through the 300 ms gap before
                    // it is hidden.
                    animate.fillAfter = true
                    startAnimation(animate)
                    // 800 ms outlasts the 500 ms slide, so the banner collapses only after it finishes.
                    delay(800)
                    visibility = GONE
                }
            } else {
                NetworkNotificationAnimations.slideIn(this)
            }
        }
    }
