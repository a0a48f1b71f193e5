/*
 * Waits for a splash screen view to be added under the activity's decor view. SplashThemeApplier
 * installs it as the decor view's hierarchy listener. When the first SplashScreenView child
 * arrives, it computes system window insets against a rectangle spanning the full Int range. It
 * then removes itself from the decor view, so the work runs at most once.
 */
package launcher.theme

import android.graphics.Rect
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity

class LauncherSplashListener(
    private val applier: SplashThemeApplier,
    private val activity: LauncherActivity
) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: android.view.View?, child: android.view.View?) {
        // Any other added child is ignored and leaves the listener in place.
        if (child is SplashScreenView) {
            applier.run {
                val windowInsets =
                    WindowInsets.Builder().build()
                val insetRect = Rect(
                    Int.MIN_VALUE,
                    Int.MIN_VALUE,
                    Int.MAX_VALUE,
                    Int.MAX_VALUE
                )
                val result =
                    child.rootView.computeSystemWindowInsets(windowInsets, insetRect)

                if (windowInsets === result) {
                    // The emptiness check has no effect on what follows
                    insetRect.isEmpty
                }
            }
            (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(
                null
            )
        }
    }

    override fun onChildViewRemoved(parent: android.view.View?, child: android.view.View?) {}
}
