/*
 * Static helpers for the soft keyboard, screen class and orientation, and the window's fullscreen
 * flag.
 */
package com.velnedex.core.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

object DeviceUtils {
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Falls back to the decor view when nothing has focus, because hiding only needs a token from
     * that window. With no window at all, it does nothing.
     */
    fun hideKeyboard(activity: Activity) {
        (activity.currentFocus ?: activity.window?.decorView)?.let { hideKeyboard(it) }
    }

    /**
     * This toggles, so calling it while the keyboard is already up hides it instead.
     */
    fun showKeyboard(context: Context) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /** Smallest width of 600dp or more. */
    fun isTabletDevice(context: Context) = context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * Landscape, square and undefined orientations all return false.
     */
    fun isPortrait(activity: Activity) = activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * Adds FLAG_FULLSCREEN without touching other window flags; removeFullscreen clears only that
     * flag.
     */
    fun setFullscreen(window: Window) = window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    fun removeFullscreen(window: Window) = window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
