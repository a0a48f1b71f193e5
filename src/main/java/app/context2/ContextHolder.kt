package app.context2

import android.content.Context

/**
 * Wraps an Android Context so it can be passed as one value.
 */
class ContextHolder(val context:Context)
