/*
 * Failure raised when a successful token response lacks the expected header.
 */
package com.velnedex.ballybet.braze.push.notification.data

class MissingTokenException : Throwable("Token not found in header") {
    override val message: String
        get() = super.message.orEmpty()
}
