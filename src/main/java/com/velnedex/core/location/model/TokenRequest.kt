/*
 * Groups a user id, licence, mobile number and reason into one immutable value.
 */
package com.velnedex.core.location.model

data class TokenRequest(
    val userId: String,
    val licence: String,
    val mobileNumber: String,
    val reason: String
)
