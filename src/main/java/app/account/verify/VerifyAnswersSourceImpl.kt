/*
 * Implements the answer check by handing the input straight to the login response handler, adding
 * no logic of its own.
 */
package app.account.verify

import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity
import handler.LoginResponseHandler
import login.LoginResult

class VerifyAnswersSourceImpl(
    private val responseHandler: LoginResponseHandler
) : VerifyAnswersSource {
    override suspend fun verify(entity: VerifyAnswersInputEntity): LoginResult {
        return responseHandler.handleVerifyAnswerResponse(entity)
    }
}
