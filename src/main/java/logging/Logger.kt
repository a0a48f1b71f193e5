package logging

import timber.log.Timber

/**
 * The app's log facade. Every call goes to Timber, so what is kept is decided by the trees the
 * application plants (MainApplication plants a [LogSink]). The companion, [instance], [appLogger]
 * and [AppLogger] are the same logger under the names its callers use.
 */
open class Logger {

    fun log(message: String?) = Timber.d(message)

    fun log(t: Throwable?) = Timber.d(t)

    fun debug(message: String?) = Timber.d(message)

    fun d(message: String?) = Timber.d(message)

    fun info(message: String?, detail: String? = null) = Timber.i(join(message, detail))

    fun e(message: String?) = Timber.e(message)

    fun e(tag: String, message: String?) = Timber.tag(tag).e(message)

    fun error(message: String?, detail: String? = null) = Timber.e(join(message, detail))

    fun error(t: Throwable) = Timber.e(t)

    fun error(t: Throwable, message: String?) = Timber.e(t, message)

    fun warning(t: Throwable, message: String?) = Timber.w(t, message)

    fun logWarning(t: Throwable) = Timber.w(t)

    fun logError(message: String?) = Timber.e(message)

    fun logError(t: Throwable) = Timber.e(t)

    fun exception(t: Throwable) = Timber.e(t)

    fun logException(t: Throwable) = Timber.e(t)

    private fun join(message: String?, detail: String?) =
        if (detail == null) message else "$message $detail"

    /** A Timber tree that takes each message as one line of text. */
    abstract class LogSink : Timber.Tree() {
        abstract fun log(message: String)

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = log(message)
    }

    object AppLogger : Logger()

    companion object : Logger() {
        @JvmField
        val instance: Logger = this

        @JvmField
        val appLogger: Logger = this
    }
}
