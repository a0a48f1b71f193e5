/*
 * Logs out by sending the logout request and judging success by whether the response code falls in
 * the success range. It then resets local action state, publishes an empty session entity and
 * turns off loading, whatever the code was.
 */
package com.velnedex.ballybet.features.account.domain.usecases.logout.helper

import account.verification.ProgressStateProvider
import account.verification.ResettableAction
import app.account.SessionDataEntity
import logout.LogoutActions
import responsecodes.ErrorCodeRange as ResponseCodes

class LogoutActionsHelper internal constructor(
    private val dataSource: ResettableAction,
    private val sessionDataSource: ProgressStateProvider,
) : LogoutActions {

    override suspend fun logout(): Boolean {
        val response = dataSource.logout()

        // The logout only counts as successful when the response code is in the success range
        val isLogout = response.responseCode in ResponseCodes.successRange
        // This runs before returning, so local cleanup happens even when the server rejected the
        // logout.
        finalizeLogout()

        return isLogout
    }

    suspend fun finalizeLogout() {
        dataSource.reset()
        sessionDataSource.onEvent(SessionDataEntity("", "", 0.0f, 0.0f, 0, "", false, -1))
        sessionDataSource.setLoading(false)
    }
}
