/*
 * Inflates a layout with no parent and wraps it in a PopupWindow sized to its content, with
 * outside touching turned off. The window and its root view are both exposed as vars for callers.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

open class PopupWindowWrapper
(
    baseContext: Context,
    layoutId: Int
)
{
    var window: PopupWindow
    var popupView: View

    init
    {
        val inflater = baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popupView = inflater.inflate(layoutId, null)

        window = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.isOutsideTouchable = false
    }
}
