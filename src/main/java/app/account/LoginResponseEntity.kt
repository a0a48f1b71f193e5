/*
 * Groups a login response code with an optional ResponseError and LoginResponseEnvelope.
 */
package app.account

import auth.model.LoginResponseEnvelope

data class LoginResponseEntity(
    val responseCode: Int,
    val error: ResponseError?,
    val entity: LoginResponseEnvelope?
)
