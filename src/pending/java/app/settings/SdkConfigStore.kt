/*
 * Keeps SDK settings as public mutable fields behind the SdkConfig getters and setters, and lets
 * debug values in key-value storage override the timeout and keepalive interval. All other
 * accessors read or write their field directly; only those two getters read storage, and they read
 * it on every call rather than caching the value.
 */
package app.settings

import keyvalue.KeyValueStorage

class SdkConfigStore(val storage: KeyValueStorage) : SdkConfig {
    /**
     * Null until a timestamp is set through the setter.
     */
    @JvmField var lastTimestamp: Long? = null
    /**
     * String settings start empty, and the setters store any value without checks.
     */
    @JvmField var version: String = ""
    @JvmField var brand: String = ""
    @JvmField var accountId: String = ""
    @JvmField var currency: String = ""
    @JvmField var country: String = ""
    @JvmField var locale: String = ""
    @JvmField var language: String = ""
    @JvmField var region: String = ""
    /**
     * Fallback timeout used when the storage lookup yields null; 15 unless set.
     */
    @JvmField var timeoutDefault: Long = 15L
    /**
     * Fallback keepalive interval; 5 unless set.
     */
    @JvmField var keepaliveIntervalDefault: Long = 5L
    @JvmField var userId: String = ""
    @JvmField var partner: String = ""
    @JvmField var deviceId: String = ""
    @JvmField var sessionToken: String = ""
    @JvmField var enabled: Boolean = false
    @JvmField var ready: Boolean = false

    override fun getVersion(): String = version
    override fun setVersion(value: String) { version = value }

    override fun getBrand(): String = brand
    override fun setBrand(value: String) { brand = value }

    override fun getAccountId(): String = accountId
    override fun setAccountId(value: String) { accountId = value }

    override fun getCurrency(): String = currency
    override fun setCurrency(value: String) { this.currency = value }

    override fun getCountry(): String = country
    override fun setCountry(value: String) { this.country = value }

    override fun getLocale(): String = locale
    override fun setLocale(value: String) { this.locale = value }

    override fun getRegion(): String = region
    override fun setRegion(value: String) { this.region = value }

    override fun getUserId(): String = userId
    override fun setUserId(value: String) { this.userId = value }

    override fun getPartner(): String = partner
    override fun setPartner(value: String) { this.partner = value }

    override fun getDeviceId(): String = deviceId
    override fun setDeviceId(value: String) { this.deviceId = value }

    override fun getSessionToken(): String = sessionToken
    override fun setSessionToken(value: String) { this.sessionToken = value }

    override fun getLastTimestamp(): Long? = lastTimestamp
    override fun setLastTimestamp(value: Long?) { this.lastTimestamp = value }

    override fun isEnabled(): Boolean = enabled
    override fun setEnabled(value: Boolean) { this.enabled = value }

    override fun isReady(): Boolean = ready
    override fun setReady(value: Boolean) { this.ready = value }

    override fun getLanguage(): String = language
    override fun setLanguage(value: String) { this.language = value }

    // A debug value in storage takes precedence over the configured one.
    override fun getKeepaliveInterval(): Long =
        (storage.get("DEBUG_KEEPALIVE_VALUE") as Long?) ?: keepaliveIntervalDefault
    /**
     * Changes only the fallback, so while a debug value is stored the getter keeps returning that
     * value instead.
     */
    override fun setKeepaliveInterval(value: Long) { this.keepaliveIntervalDefault = value }

    /**
     * A stored value that is not a Long makes the cast throw ClassCastException; null falls
     * through to timeoutDefault.
     */
    override fun getTimeout(): Long =
        (storage.get("DEBUG_TIMEOUT_VALUE") as Long?) ?: timeoutDefault
    /**
     * Like the keepalive setter, this writes only the fallback.
     */
    override fun setTimeout(value: Long) { this.timeoutDefault = value }
}
