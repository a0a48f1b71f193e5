package domain

import app.login.MemberResponse

/**
 * Refreshes the stored member from the server (UpdateMemberUseCase).
 */
interface MemberCall {
    suspend fun updateMember(): MemberResponse

    /** The vertical shell's name for [updateMember]. */
    suspend fun execute(): MemberResponse = updateMember()
}
