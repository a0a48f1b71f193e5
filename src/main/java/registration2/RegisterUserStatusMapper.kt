package registration2

import registration.RegisterUserResponse
import registrationmodel.RegisterUserOutcome

/** Turns the server's answer to a submit (null when the call failed) into its outcome. */
interface RegisterUserStatusMapper {
    fun map(response: RegisterUserResponse?): RegisterUserOutcome
}
