/*
 * Turns a Material bottom sheet that hosts a ComposeView into three callbacks: menu visible, menu
 * invisible and slide progress. At construction it configures the behavior so the sheet cannot be
 * hidden and its half-expanded stop is at 60% of the parent's height. It then registers itself as
 * the behavior's callback, so state changes and drag offsets flow back into the lambdas supplied
 * by the caller.
 */
package com.velnedex.ballybet.ui.features.main.view.soldavan.handlers

import logging.Logger
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN

class BottomSheetManager(
    private val bottomSheet: ComposeView,
    val onMenuVisibleAction: () -> Unit,
    private val onMenuInvisibleAction: () -> Unit,
    private val onMenuSlide: (Float) -> Unit
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Although lazy, the init block reads value at once, so the behavior is resolved during
     * construction; BottomSheetBehavior.from fails unless the view's layout params carry a
     * BottomSheetBehavior.
     */
    val bottomSheetBehavior = lazy {
        BottomSheetBehavior.from(bottomSheet)
    }

    init {
        bottomSheetBehavior.value.isHideable = false
        bottomSheetBehavior.value.halfExpandedRatio = 0.6f
        // Registration happens last, after the sheet is configured, so every reported state and
        // offset reflects those settings.
        bottomSheetBehavior.value.addBottomSheetCallback(this)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        Logger.instance.log("SoldaVan - Slide off set = $slideOffset")
        // Offsets run from 0 when collapsed to 1 when expanded; only values under 0.6 are
        // forwarded, so 0.3 reaches onMenuSlide and 0.8 is dropped.
        if (slideOffset < 0.6f) {
            onMenuSlide.invoke(slideOffset)
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        Logger.instance.log("SoldaVan - State : $newState")
        // Expanded and half-expanded both count as visible, and hidden and collapsed both count as
        // invisible; dragging and settling states are ignored.
        when (newState) {
            STATE_EXPANDED -> onMenuVisibleAction.invoke()
            STATE_HALF_EXPANDED -> onMenuVisibleAction.invoke()
            STATE_HIDDEN -> onMenuInvisibleAction.invoke()
            STATE_COLLAPSED -> onMenuInvisibleAction.invoke()
            else -> return
        }
    }
}
