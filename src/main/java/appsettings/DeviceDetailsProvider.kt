/*
 * Supplies the OS release, device model and default locale language from Android's Build and
 * Locale.
 */
package appsettings

import android.os.Build
import device.DeviceDetails
import java.util.Locale

class DeviceDetailsProvider : DeviceDetails {
    override fun getOsVersion(): String = Build.VERSION.RELEASE
    override fun getDeviceModel(): String = Build.MODEL
    override fun getLanguage(): String = Locale.getDefault().language
}
