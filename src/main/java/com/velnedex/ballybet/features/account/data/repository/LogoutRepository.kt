/*
 * Logs the member out on the server and, separately, wipes local session state. logout maps the
 * server response through UnitMapper, while reset clears the stored session data and then the
 * cookies. logout never calls reset itself, so local state survives until reset is invoked.
 */
package com.velnedex.ballybet.features.account.data.repository

import app.config4.LoginConfigurationProvider
import cookies.CookieManager2
import app.account.LogoutEntity
import logging.Logger
import session.auth.LogoutApi
import account.mappers.UnitMapper
import account.verification.ResettableAction
import login.LoginStorage

class LogoutRepository(
    private val logoutApi: LogoutApi,
    private val loginDataStorageApi: LoginStorage,
    private val cookieManager: CookieManager2,
    private val loginConfigurationProvider: LoginConfigurationProvider,
) : ResettableAction {

    override suspend fun logout(): LogoutEntity {
        // The V2 header is added only when the configuration enables login v2; otherwise the
        // request carries no extra headers.
        val headers = if (loginConfigurationProvider.isLoginV2Enabled) {
            mapOf(
                "X-login-v2" to "enabled",
            )
        } else {
            emptyMap()
        }
        val responseBody = logoutApi.logout(headerMap = headers)
        return UnitMapper.INSTANCE.mapResult(responseBody)
    }

    override fun reset() {
        // Only the log entry is written here, and nothing is sent to the server.
        Logger.appLogger.log("ORBIT COOKIES : clearCookies in LogoutRepository")
        loginDataStorageApi.clearSessionData()
        cookieManager.clearCookies()
    }
}
