package app.context2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat

/**
 * Wraps an Android Context so it can be passed as one value.
 */
class ContextHolder(val context:Context) {
    /** Adds (or refreshes) a launcher shortcut that opens the given activity, keyed by its class. */
    fun pushShortcut(target: Class<out Activity>) {
        val shortcut = ShortcutInfoCompat.Builder(context, target.name)
            .setShortLabel(target.simpleName)
            .setIntent(Intent(context, target).setAction(Intent.ACTION_VIEW))
            .build()
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
    }
}
