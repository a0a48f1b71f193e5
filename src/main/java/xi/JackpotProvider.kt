package xi

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Registers the device for push: turns on FCM auto-init, so Firebase fetches the registration
 * token and hands it to the messaging service's onNewToken.
 */
object JackpotProvider {
    fun register(context: Context) {
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }
}
