package app.account.verify

import auth.LoginResponseHandler
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity

interface VerifyAnswersSource {
    /**
     * Suspends until verification finishes and returns the handler's state for callers to branch
     * on.
     */
    suspend fun verify(input: VerifyAnswersInputEntity): LoginResponseHandler.ResponseHandleState
}
