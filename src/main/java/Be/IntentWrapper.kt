package Be

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

/** Starts an activity of the given class, with its extras and flags, from any context. */
class IntentWrapper {
    fun startActivity(
        context: Context,
        activityClass: Class<*>,
        extraMap: Map<String, Any?> = emptyMap(),
        flags: List<Int> = emptyList(),
    ) {
        val intent = Intent(context, activityClass).putExtras(bundleOf(*extraMap.toList().toTypedArray()))
        flags.forEach(intent::addFlags)
        context.startActivity(intent)
    }
}
