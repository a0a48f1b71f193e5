/*
 * Reports a failed credential save to the handler's error handler as SAVE_CREDENTIALS_FAILURE; the
 * exception itself is dropped, so every failure cause is handled the same way.
 */
package smartlock

import com.velnedex.ballybet.features.account.presentation.smartlock.SmartLockErrors
import com.velnedex.ballybet.features.account.presentation.smartlock.SmartLockHandler
import com.google.android.gms.tasks.OnFailureListener

public class SaveCredentialsFailureListener(@JvmField val handler: SmartLockHandler) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        handler.errorHandler.handleError(SmartLockErrors.SAVE_CREDENTIALS_FAILURE)
    }
}
