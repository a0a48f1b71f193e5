/*
 * Reports true whenever a path was given, even an empty string.
 */
package com.velnedex.casino_android.ui.features.main

class UrlPresenceCheck(private val path: String?) : () -> Boolean {
    override fun invoke() = (path != null)
}
