package com.welrorel.protection.android

import android.content.Context
import java.net.URL

/**
 * Stand-in for the anti-bot device-token SDK, which no registry serves. It collects nothing and
 * has no token to give: blockingGetToken answers null, so login calls go out with an empty token
 * header.
 */
class Protection private constructor(val url: URL, val mode: String?) {

    fun blockingGetToken(): String? = null

    companion object {
        @JvmStatic
        fun protection(context: Context, url: URL, mode: String? = null): Protection = Protection(url, mode)
    }
}
