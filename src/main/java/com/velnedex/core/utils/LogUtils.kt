/*
 * Android log wrappers that prefix each message with the file, line and method of the code that
 * called them.
 */
package com.velnedex.core.utils

import android.util.Log

object LogUtils {
    val TAG: String by lazy { LogUtils::class.java.simpleName }

    @JvmStatic
    fun d(text: String?) = d(TAG, text)

    @JvmStatic
    fun d(tag:String, text: String?) {
        Log.d(tag, formatLogMessage(text))
    }

    @JvmStatic
    fun i(text: String?) = i(TAG, text)

    @JvmStatic
    fun i(tag:String, text: String?) {
        Log.i(tag, formatLogMessage(text))
    }

    @JvmStatic
    fun e(text: String?) = e(TAG, text)

    @JvmStatic
    fun e(tag:String, text: String?) {
        Log.e(tag, formatLogMessage(text))
    }

    /**
     * A null text is logged as an empty message, still with the caller prefix.
     */
    fun formatLogMessage(text: String?): String {
        val message = text ?: ""

        // Extract fileName and lineNumber from real caller
        var found = false
        var caller: StackTraceElement? = null
        // Frames are skipped until one whose class name contains "LogUtils" is seen; the first
        // frame after that run is taken as the caller.
        for (current in Thread.currentThread().stackTrace) {
            if (current.className.contains(LogUtils::class.java.simpleName)) {
                found = true
                continue
            }

            if (found) {
                caller = current
                break
            }
        }

        if (caller != null) {
            val fileName   = caller.fileName
            val methodName = caller.methodName
            val lineNumber = caller.lineNumber

            return String.format("(%s:%s).%s() -> %s", fileName, lineNumber, methodName, message)
        }

        // Reached only when no frame follows a LogUtils frame, so the bare message is logged.
        return message
    }
}
