/*
 * Login modes, each with an action label; SILENT and AUTO_LOGIN have empty labels.
 */
package com.velnedex.core.legacy.login

enum class LoginMode(@get:JvmName("action") val action: String) {
    SILENT(""),
    MANUAL("Click Login"),
    SMART_LOCK("SmartLock Login"),
    BIOMETRIC("Biometric Login"),
    AUTO_LOGIN("");

    fun getAction() = action
}
