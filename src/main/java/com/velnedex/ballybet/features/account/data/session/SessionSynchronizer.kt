/*
 * Reads response headers and copies the cookie session id and the first-factor token into login
 * storage.
 */
package com.velnedex.ballybet.features.account.data.session

import logging.Logger
import login.LoginStorage
import login.SessionHeaderListener
import java.util.NoSuchElementException

class SessionSynchronizer(
    private val loginStorage: LoginStorage,
) : SessionHeaderListener {

    /**
     * For example, a set-cookie value of "a=1; SESSION-ID=xyz; Path=/" stores xyz. Without a
     * SESSION-ID part, only an error is logged and the stored id is kept.
     */
    override suspend fun extractDataFromHeader(header: Map<String, String>) {
        // Pull the session id out of the set-cookie header
        header["set-cookie"]?.split("; ")
            ?.firstOrNull { "SESSION-ID" in it }
            ?.substringAfter("SESSION-ID=")
            ?.substringBefore(';')
            .also {
                it?.let {
                    Logger.debug("SESSION-ID is -> <redacted>")
                    loginStorage.setCookieSessionId(it)
                }
            }
            ?: Logger.error(NoSuchElementException("The session id is missing"))

        // This token is handled separately from the cookie, so it is saved even when the session
        // id is missing.
        header["firstfactorauthenticatedtoken"]?.let {
            loginStorage.setFirstFactorAuthToken(it)
        }
    }
}
