package screen

import com.velnedex.ballybet.casino.contracts.deviceinfo.DeviceType

/** The screen facts the casino content is sized and asked for by; DeviceInfoProvider reads them from the resources. */
interface DeviceInfo {
    fun getDensityDpi(): Int

    fun getWidthDp(): Float

    fun getDeviceType(): DeviceType
}
