package com.velnedex.ballybet.casino.contracts.deviceinfo

/** The kind of device the casino content is asked for; its platform name goes into content urls. */
enum class DeviceType(private val platformName: String) {
    PHONE("android"),
    TABLET("android-tablet");

    fun getPlatformName(): String = platformName
}
