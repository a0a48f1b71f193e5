/*
 * Carries login credentials; rememberMfaJwt may be left out, in which case it defaults to null.
 */
package com.velnedex.core.legacy.network.model

class LoginRequest(
    val username: String,
    val password: String,
    val rememberMfaJwt: String? = null
)
