/*
 * Sets status bar and navigation bar colours and chooses light or dark status bar icons from the
 * background colour, each step guarded by the API level that supports it.
 */
package com.velnedex.core.utils

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarUtils {

    @JvmStatic
    fun updateStatusBarColor(window: Window, color: Int) {
        // A colour of 0 is ignored, leaving the current status bar colour unchanged; below
        // Lollipop nothing happens.
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP && color != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }

    @JvmStatic
    fun updateStatusBarAndTextColor(window: Window, color: Int) {
        if (SDK_INT >= Build.VERSION_CODES.M) {
            // A light background gets dark icons and text, and a dark one gets light ones; below M
            // only the bar colour is updated.
            if (ColorUtils.isLighterColor(color)) {
                applyDarkStatusBarTextColor(window)
            } else {
                applyLightStatusBarTextColor(window)
            }
        }

        updateStatusBarColor(window, color)
    }

    @JvmStatic
    fun applyDarkStatusBarTextColor(window: Window) {
        if (SDK_INT >= Build.VERSION_CODES.M) {
            // OR sets the light-status-bar flag while keeping every other visibility flag.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    @JvmStatic
    fun applyLightStatusBarTextColor(window: Window) {
        if (SDK_INT >= Build.VERSION_CODES.M) {
            // AND with the inverted flag clears just the light-status-bar bit and leaves the rest.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    @JvmStatic
    fun updateNavigationBarColor(window: Window, color: Int) {
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Unlike the status bar path, a colour of 0 is applied here as given.
            window.navigationBarColor = color
        }
    }
}
