package contracts

import verify.username.VerifyUsernameInfo

/** Whether a username is taken, with suggestions (VerifyUsernameUseCase); null when the check failed. */
interface VerifyUsernameContract {
    suspend operator fun invoke(username: String): VerifyUsernameInfo?
}
