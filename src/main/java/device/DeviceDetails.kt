package device

/** The device values the request headers carry (DeviceDetailsProvider reads them from the OS). */
interface DeviceDetails {
    fun getOsVersion(): String
    fun getDeviceModel(): String
    fun getLanguage(): String
}
