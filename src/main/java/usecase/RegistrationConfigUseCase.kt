package usecase

import app.registration.RegistrationConfiguration

/** Everything the registration form is built from (GetRegistrationConfigurationUseCase); null when it can't load. */
interface RegistrationConfigUseCase {
    suspend operator fun invoke(): RegistrationConfiguration?
}
