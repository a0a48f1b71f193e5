/*
 * Holds login settings read by Gson, pairing a keep-alive config with an auto-logout timeout, and
 * compares and hashes by both.
 */
package app.config

import com.google.gson.annotations.SerializedName

class LoginConfiguration {
    @SerializedName("keepAliveConfig")
    lateinit var keepAliveConfig: KeepAliveConfig

    /**
     * Starts at 0, so a JSON without this key leaves it at 0.
     */
    @SerializedName("autoLogoutTimeout")
    var autoLogoutTimeout: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginConfiguration) return false

        if (keepAliveConfig != other.keepAliveConfig) return false
        if (autoLogoutTimeout != other.autoLogoutTimeout) return false

        return true
    }

    override fun hashCode(): Int {
        // keepAliveConfig is lateinit, so equals, hashCode and toString throw until it is set; the
        // result also depends on KeepAliveConfig's own hashCode.
        var result = keepAliveConfig.hashCode()
        result = 31 * result + autoLogoutTimeout.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoginConfiguration(keepAliveConfig=$keepAliveConfig, autoTimeoutInSeconds=$autoLogoutTimeout)"
    }
}
