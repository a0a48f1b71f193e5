package account.otp

import app.account.MemberEntity
import login.LoginResult

/** Decides whether a member must finish the OTP setup, and the result that says so (PelveDexChecker). */
interface PelveDexHelper {
    fun isPelveDexRequired(member: MemberEntity?): Boolean

    fun createPelveDexResult(mfaOnboarding: Boolean?, required: Boolean): LoginResult
}
