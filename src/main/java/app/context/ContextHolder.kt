package app.context

import android.content.Context

/**
 * A wrapper class that holds a reference to a context.
 *
 * @property context The held context.
 */
class ContextHolder(val context: Context)
