/*
 * Resolves launcher theme attributes from the activity's current theme and may switch the activity
 * to the theme that one of them names. applyTheme resolves several attributes into a single shared
 * TypedValue, so each lookup overwrites the previous result. It then passes the theme and that
 * TypedValue to applyThemeAttribute, which does the last lookup and the setTheme call. Subclasses
 * may call applyThemeAttribute alone.
 */
package launcher.theme

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import com.fullstory.FS
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity

open class LauncherThemeBase(
    val activity: LauncherActivity
) {
    open fun applyTheme() {
        val typedValue = android.util.TypedValue()
        val theme = activity.theme
        // Theme attributes are looked up by their raw resource ids
        theme.resolveAttribute(2130970018, typedValue, true)
        val launcherTheme =
            theme.resolveAttribute(2130970016, typedValue, true)
        if (launcherTheme) {
            theme.getDrawableChecked(typedValue.resourceId)
        }
        theme.resolveAttribute(2130969731, typedValue, true)
        applyThemeAttribute(theme, typedValue)
    }

    fun applyThemeAttribute(
        currentTheme: Resources.Theme,
        typedValue: TypedValue
    ) {
        val hasAttribute: Boolean = currentTheme.resolveAttribute(
            2130969615,
            typedValue,
            true
        )
        if (hasAttribute) {
            val appTheme = typedValue.resourceId

            // A resourceId of 0 names no resource, so the activity keeps its current theme.
            if (appTheme != 0) {
                activity.setTheme(appTheme)
            }
        }
    }

    /**
     * Chooses between the FS drawable wrappers and the theme's own getDrawable by the receiver's
     * runtime type.
     */
    private fun Resources.Theme.getDrawableChecked(id: Int): Drawable {
        return when (val value: Any = this) {
            is Context -> FS.Resources_getDrawable(value, id)
            is Resources -> FS.Resources_getDrawable(value, id)
            else -> getDrawable(id)
        }
    }

}
