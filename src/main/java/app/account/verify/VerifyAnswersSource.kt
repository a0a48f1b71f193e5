/*
 * Suspending contract that checks verification answers and returns a login result.
 */
package app.account.verify

import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity
import login.LoginResult

interface VerifyAnswersSource {
    suspend fun verify(entity: VerifyAnswersInputEntity): LoginResult
}
