/* Stand-in for Firebase Remote Config's ConfigUpdate (see FirebaseRemoteConfig.kt). */
package com.google.firebase.remoteconfig

class ConfigUpdate private constructor(val updatedKeys: Set<String>) {
    override fun toString() = "ConfigUpdate(updatedKeys=$updatedKeys)"

    companion object {
        @JvmStatic
        fun create(updatedKeys: Set<String>) = ConfigUpdate(updatedKeys)
    }
}

/* Stand-in for Firebase Remote Config's real-time update listener. */
interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}

/* Stand-in for Firebase Remote Config's exception. */
class FirebaseRemoteConfigException(message: String) : Exception(message)
