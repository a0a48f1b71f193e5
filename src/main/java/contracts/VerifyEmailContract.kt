package contracts

/** Whether an email may be used for a new account (VerifyEmailUseCase). */
interface VerifyEmailContract {
    suspend operator fun invoke(email: String): Boolean
}
