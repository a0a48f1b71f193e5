/*
 * Exposes a nullable list of no-argument actions for startup.
 */
package com.velnedex.core.sdk.configuration

interface StartupActionHolder {
    fun getStartupActions(): List<() -> Unit>?
}
