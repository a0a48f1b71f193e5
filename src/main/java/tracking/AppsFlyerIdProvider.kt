/*
 * Supplies the AppsFlyer device identifier from the AppsFlyer SDK, wrapped in UniqueTracker,
 * substituting "0-0" when the SDK returns null.
 */
package tracking

import android.content.Context
import analytics.tracking.AppsFlyerIdSource
import analytics.tracking.UniqueTracker
import com.appsflyer.AppsFlyerLib

class AppsFlyerIdProvider(
    private val context: Context,
    private val appsFlyer: AppsFlyerLib
) : AppsFlyerIdSource {

    override fun getAppsFlyerId(): UniqueTracker =
        UniqueTracker(value = appsFlyer.getAppsFlyerUID(context) ?: "0-0")
}
