package uk.co.elrara.android.boilerplate.utils.log

/**
 * Logs on behalf of a source: the source's class names the line (a String source is used as is).
 */
interface Logger {
    fun d(source: Any, message: String)

    fun e(source: Any, message: String)

    fun e(source: Any, throwable: Throwable?, message: String? = null)
}
