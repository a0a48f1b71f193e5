package coroutines

import registrationmodel.RegisterUserOutcome

/**
 * Submits a filled registration form (the request body's JSON text) and suspends until the
 * server's outcome is known (RegisterUserUseCase).
 */
interface AsyncStringSource {
    public suspend operator fun invoke(requestBody: String): RegisterUserOutcome
}
