/*
 * Fetches the member record and turns its response code into a MemberResponse. Codes within
 * ErrorCodeRange.range save any returned member and set the session provider loading. Code 9999
 * fails without logging out. Any other code logs out first and then maps the code and error to an
 * exception.
 */
package com.velnedex.ballybet.features.account.domain.usecases.updatemember

import domain.MemberCall
import account.verification.DataLoader
import account.verification.ProgressStateProvider
import app.login.MemberResponse
import com.velnedex.ballybet.shared.models.exception.LoginException
import com.velnedex.ballybet.features.account.domain.usecases.logout.helper.LogoutActionsHelper
import login.errors.LoginExceptionFactory
import responsecodes.ErrorCodeRange

class UpdateMemberUseCase(
    private val memberDataSource: DataLoader,
    private val sessionDataSource: ProgressStateProvider,
    private val logoutActionsHelper: LogoutActionsHelper
) : MemberCall {

    override suspend fun updateMember(): MemberResponse {
        val response = memberDataSource.getMember()
        return when {
            response.responseCode in ErrorCodeRange.range -> {
                // With a null memberEntity nothing is saved and no loading state is set, yet the
                // result still reports true.
                response.memberEntity?.let {
                    memberDataSource.save(it)
                    sessionDataSource.setLoading(true)
                    sessionDataSource.awaitDismiss()
                }
                MemberResponse(true, LoginException.Irrelevant(null))
            }
            response.responseCode == 9999 -> {
                MemberResponse(false, LoginException.Generic(null))
            }
            else -> {
                // Logout completes before the code and error are mapped, so it runs for every code
                // outside the range except 9999.
                logoutActionsHelper.logout()
                MemberResponse(false, LoginExceptionFactory.toLoginException(response.responseCode, response.error))
            }
        }
    }
}
