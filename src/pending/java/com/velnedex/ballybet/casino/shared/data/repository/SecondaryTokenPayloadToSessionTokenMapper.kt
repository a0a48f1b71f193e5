/*
 * Maps a TokenPayload to a SessionToken, carrying over just the token field and nothing else.
 */
package com.velnedex.ballybet.casino.shared.data.repository

import dto.TokenPayload
import domain.SessionToken

internal object SecondaryTokenPayloadToSessionTokenMapper : (TokenPayload) -> SessionToken {
    override fun invoke(payload: TokenPayload): SessionToken = SessionToken(token = payload.token)
}
