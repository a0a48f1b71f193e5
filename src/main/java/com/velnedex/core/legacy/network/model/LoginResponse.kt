/*
 * Abstract, so only subclasses can be created; every field, including the error array, is
 * nullable.
 */
package com.velnedex.core.legacy.network.model

abstract class LoginResponse(
    val memberId: Int?,
    val emailVerified: String?,
    val thirdPartyGamingToken: String?,
    val lastLoggedInMillis: String?,
    val username: String?,
    val points: String?,
    val loginId: Int?,
    val error: Array<String>?
)
