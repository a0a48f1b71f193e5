/*
 * Switches the activity to the configured theme without the base class's extra lookups, then hooks
 * the splash listener onto the decor view.
 */
package launcher.theme

import android.view.ViewGroup
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity

class SplashThemeApplier(activity: LauncherActivity) :
    LauncherThemeBase(activity) {
    private val listener = LauncherSplashListener(this, activity)
    override fun applyTheme() {
        applyThemeAttribute(activity.theme, android.util.TypedValue())
        (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(listener)
    }

}
