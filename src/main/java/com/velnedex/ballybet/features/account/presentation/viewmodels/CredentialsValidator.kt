package com.velnedex.ballybet.features.account.presentation.viewmodels

import login2.LoginValidation

/** The login form's check of what is typed: valid, or the rule it breaks. */
class CredentialsValidator(private val validation: LoginValidation) {
    class Result(val isValid: Boolean, val error: String?)

    fun validate(email: String, password: String): Result =
        validation.validateCredentials(email, password).let { Result(it.isSuccess, it.error?.message) }
}
