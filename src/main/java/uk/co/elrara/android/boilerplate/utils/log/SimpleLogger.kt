package uk.co.elrara.android.boilerplate.utils.log

import android.util.Log

/**
 * Writes to Logcat under "prefix/Source". Debug lines are written only when isDebug; errors always.
 */
class SimpleLogger(private val isDebug: Boolean, private val prefix: String) : Logger {

    override fun d(source: Any, message: String) {
        if (isDebug) Log.d(tag(source), message)
    }

    override fun e(source: Any, message: String) {
        Log.e(tag(source), message)
    }

    override fun e(source: Any, throwable: Throwable?, message: String?) {
        Log.e(tag(source), message ?: throwable?.message.orEmpty(), throwable)
    }

    private fun tag(source: Any) = "$prefix/" + if (source is String) source else source.javaClass.simpleName
}
