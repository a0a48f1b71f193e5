/*
 * Builds AppsFlyer acquisition event parameters and stamps each set with a member id and a site
 * name taken from TrackingDataProvider.
 */
package app.tracking3

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.velnedex.ballybet.library.trackingcontract.acquisition.AcquisitionType
import tracking.TrackingDataProvider

class AppsFlyerTracker(
    private val context: Context,
    private val appsFlyerInstance: AppsFlyerLib,
    private val trackingDataProvider: TrackingDataProvider,
) {
    var fallbackMemberId: String = ""

    /**
     * A provider id of "0" counts as no member, so fallbackMemberId is used instead, and it stays
     * empty until it is set.
     */
    private fun getMemberId(): String = trackingDataProvider.memberId().takeIf { it != "0" } ?: fallbackMemberId

    /**
     * For the four listed types, the caller's params are copied and their memberId and siteName
     * keys are overwritten. REGISTRATION_COMPLETED ignores params entirely, and every other type
     * returns null.
     */
    internal fun buildAcquisitionParams(type: AcquisitionType, params: Map<String, String>): Map<String, String>? {

        return when (type) {
            AcquisitionType.DEPOSIT,
            AcquisitionType.REGISTER,
            AcquisitionType.ACCESSED_SIGN_UP_FORM,
            AcquisitionType.LOGIN -> params.toMutableMap().let {
                it["memberId"] = getMemberId()
                it["siteName"] = trackingDataProvider.siteName()
                it
            }

            AcquisitionType.REGISTRATION_COMPLETED -> mapOf(
                "af_registration_method" to "web",
                "memberId" to getMemberId(),
                "siteName" to trackingDataProvider.siteName()
            )

            else -> {
                null
            }
        }
    }
}
