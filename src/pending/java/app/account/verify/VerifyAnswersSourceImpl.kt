package app.account.verify

import auth.LoginResponseHandler
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity

class VerifyAnswersSourceImpl(
    private val responseHandler: LoginResponseHandler
) : VerifyAnswersSource {
    /**
     * Delegates straight to LoginResponseHandler and returns its state without any mapping.
     */
    override suspend fun verify(input: VerifyAnswersInputEntity): LoginResponseHandler.ResponseHandleState {
        return responseHandler.verifyAnswers(input)
    }
}
