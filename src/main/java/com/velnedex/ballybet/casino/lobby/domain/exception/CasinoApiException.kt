package com.velnedex.ballybet.casino.lobby.domain.exception

/** A casino server call that failed, with its response code where there was one. */
class CasinoApiException(
    val responseCode: Int?,
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause) {
    constructor(message: String?) : this(null, message)
}
