/*
 * Shows a text tooltip in a PopupWindow placed above an anchor view, with its right edge lined up
 * with the anchor's right edge. The window and its TooltipView are built once in the constructor
 * and reused. Each show call clears the old text, adds a fresh text view and opens the window at
 * the anchor's position. It then measures the content, and moves and resizes the window to its
 * final spot. Because the window has a background and accepts outside touches, tapping outside
 * dismisses it without bringing up the keyboard.
 */
package com.velnedex.core.ui.popup.quickdeposit

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import com.velnedex.core.R
import com.velnedex.core.ui.widgets.TooltipView
import com.velnedex.core.utils.ViewUtils

class CV2TooltipPopup(private val context: Context) {

    private val view = TooltipView(context)
    private val window: PopupWindow

    init {
        window = PopupWindow(context).apply {
            this.isTouchable = true
            this.isFocusable = true
            this.isClippingEnabled = true
            this.isOutsideTouchable = true
            this.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            this.animationStyle = android.R.style.Animation_Toast
            this.contentView = view
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.width = LayoutParams.WRAP_CONTENT
            this.height = LayoutParams.WRAP_CONTENT
        }
    }

    fun show(anchorView: View, message: String, paddingBottom: Float, totalWidth: Int) {

        val maxWidth: Int = totalWidth - ViewUtils.dpToPx(32f)

        val commonPadding: Int = ViewUtils.dpToPx(8f)

        // The width is capped at the smaller of totalWidth minus 32dp and the screen width minus
        // 64dp. For example, with totalWidth 1000px at density 2, maxWidth is 936; on a 1080px
        // screen the second limit is 952, so 936 is used.
        val popupWidth: Int = maxWidth.coerceAtMost(
            ViewUtils.ScreenSize.getMetrics(context).widthPixels - ViewUtils.dpToPx(64f)
        )
        view.removeAllViews()

        view.addView(AppCompatTextView(context).apply {
            this.textSize = 13f
            this.setTextColor(Color.WHITE)
            this.setTextAppearance(context, R.style.loginToolTipStyle)
            this.setPadding(commonPadding, commonPadding, commonPadding, commonPadding)
            this.text = message
        })

        val location = IntArray(2)

        anchorView.getLocationInWindow(location)

        val originPositionX: Int = location[0]
        val originPositionY: Int = location[1]

        // The window opens at the anchor's own position first and is moved afterwards, because the
        // final offset depends on the measured size of the content.
        window.showAtLocation(anchorView, Gravity.NO_GRAVITY, originPositionX, originPositionY)

        view.measure(
            View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // Place the tooltip above the anchor, right-aligned with it
        val width: Int = view.measuredWidth
        // A negative offset shifts the popup left by its extra width. A 300px tooltip over a 100px
        // anchor moves 200px left, so both right edges line up.
        val paddingX: Int = -(width - anchorView.measuredWidth)
        val paddingY = -(view.measuredHeight + ViewUtils.dpToPx(paddingBottom))

        window.update(originPositionX + paddingX, originPositionY + paddingY, width, LayoutParams.WRAP_CONTENT, true)
    }
}
