package login

import kotlinx.coroutines.flow.StateFlow
import sdk.SharedSdk

/** Whether the member is signed in, as the casino screens follow it (the casino SDK's session). */
class LoggedInUseCase(private val sdk: SharedSdk) {
    operator fun invoke(): StateFlow<Boolean> = sdk.userSession.isLoggedIn
}
