/*
 * On any click, casts the activity's bottomSheetManagerImpl value to BottomSheetManager and hands
 * BottomSheetBehavior.STATE_COLLAPSED to K on its behavior. A manager of any other type makes the
 * cast throw.
 */
package app.config3

import android.view.View
import com.velnedex.ballybet.ui.common.BaseVerticalActivity
import com.velnedex.ballybet.ui.features.main.view.soldavan.handlers.BottomSheetManager
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetClickListener(private val baseActivity: BaseVerticalActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        (baseActivity.bottomSheetManagerImpl.value as BottomSheetManager)
            .bottomSheetBehavior
            .value
            .K(BottomSheetBehavior.STATE_COLLAPSED)
    }
}
