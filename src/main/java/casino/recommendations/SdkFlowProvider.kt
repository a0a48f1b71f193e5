/*
 * Adapts the shared SDK to MemberUseCase: each invocation returns the StateFlow of SessionData
 * from sdk.session.counter().
 */
package casino.recommendations

import app.session3.SessionData
import kotlinx.coroutines.flow.StateFlow
import sdk.SharedSdk

internal class SdkFlowProvider(private val sdk: SharedSdk) : MemberUseCase {
    override operator fun invoke(): StateFlow<SessionData> = sdk.session.counter()
}
