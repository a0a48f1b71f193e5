/*
 * Reads screen metrics from the context's resources to report density, width in dp and a phone or
 * tablet class.
 */
package app.device

import android.content.Context
import com.velnedex.ballybet.casino.contracts.deviceinfo.DeviceType
import screen.DeviceInfo

class DeviceInfoProvider(
    private val context: Context
) : DeviceInfo {
    override fun getDensityDpi(): Int = context.resources.displayMetrics.densityDpi

    /**
     * Pixels divided by density, so 1080 px at density 3.0 gives 360 dp.
     */
    override fun getWidthDp(): Float =
        context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density

    override fun getDeviceType(): DeviceType {
        // A smallest width of 600 dp or more counts as a tablet, while 599 counts as a phone.
        return if (context.resources.configuration.smallestScreenWidthDp >= 600) {
            DeviceType.TABLET
        } else {
            DeviceType.PHONE
        }
    }
}
