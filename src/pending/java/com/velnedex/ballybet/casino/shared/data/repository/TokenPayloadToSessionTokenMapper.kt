/*
 * Builds a SessionToken from the payload's token, and can be passed anywhere a plain function is
 * expected.
 */
package com.velnedex.ballybet.casino.shared.data.repository

import dto.TokenPayload
import domain.SessionToken

internal object TokenPayloadToSessionTokenMapper : (TokenPayload) -> SessionToken {
    override fun invoke(payload: TokenPayload): SessionToken = SessionToken(token = payload.token)
}
