package notification

import adobe.AdobeApiClient
import adobe.AdobeUrlHolder
import android.content.Intent
import app.notifications.AdobeRequestCallback

/** Reports the opening of a campaign notification, whose tap carries the message's _mId and _dId. */
class NotificationTracker {
    fun track(intent: Intent) {
        val mId = intent.getStringExtra("_mId")?.toIntOrNull() ?: return
        val dId = intent.getStringExtra("_dId") ?: return
        AdobeApiClient(AdobeUrlHolder.getTorvaria()).runner.notifyOpening(mId, dId, AdobeRequestCallback())
    }
}
