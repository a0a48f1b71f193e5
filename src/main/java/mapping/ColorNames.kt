package mapping

import android.graphics.Color

/** The colour a name or #hex string gives (Color.parseColor). */
fun String.toId(): Int = Color.parseColor(this)
