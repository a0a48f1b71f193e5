/*
 * Holds the Firebase Analytics user id and builds the string Bundle of shared parameters sent with
 * tracked events.
 */
package app.tracking3

import android.os.Bundle
import com.velnedex.ballybet.library.trackingcontract.model.EventParams
import com.google.firebase.analytics.FirebaseAnalytics
import tracking.TrackingParamsSource

class FirebaseEventTracker(
    val eventParamProvider: TrackingParamsSource,
    val firebaseAnalytics: FirebaseAnalytics
) {

    private var userId: String = "0"

    /**
     * Firebase is called only when the id changes. Because the field starts at "0", calling
     * setUserId("0") on a new tracker never reaches Firebase.
     */
    fun setUserId(userId: String) {
        if (this.userId == userId) return
        firebaseAnalytics.setUserId(userId)
        this.userId = userId
    }

    companion object {
        /**
         * memberid_udo uses eventParams.memberId unless it equals "0", in which case memberIdUdo
         * is used. For example, memberId "0" with memberIdUdo "123" gives "123".
         */
        internal fun buildEventBundle(eventParams: EventParams, memberIdUdo: String?): Bundle {

            val params = mapOf(
                "venture" to eventParams.venture,
                "state" to eventParams.state,
                "vertical" to eventParams.vertical,
                "memberid_udo" to if (eventParams.memberId != "0") eventParams.memberId else memberIdUdo,
                "user_status" to eventParams.userStatus,
                "sitename" to eventParams.siteName
            )

            return Bundle().apply { params.forEach { putString(it.key, it.value) } }
        }
    }
}
