/*
 * Declares the session store's contract. Properties expose the current token, member and popup
 * state. Suspend methods read and write the cookie session id, the JWT and first-factor tokens,
 * the biometric token and the member. The clear methods drop the biometric token or the whole
 * session.
 */
package login

import com.velnedex.ballybet.shared.contracts.account.MemberStorageEnvelope

/** The signed-in session's tokens, member and flags (SessionStorageImpl keeps them). */
interface LoginStorage {
    val jwtToken: String?
    val memberData: MemberStorageEnvelope?
    val isEmailVerifiedPopupShown: Boolean
    val hasBiometricToken: Boolean

    suspend fun getCookieSessionId(): String?
    suspend fun setCookieSessionId(cookieSessionId: String)
    suspend fun setJwtToken(jwtToken: String)
    suspend fun getFirstFactorAuthToken(): String?
    suspend fun setFirstFactorAuthToken(firstFactorAuthToken: String)
    /**
     * The biometric token is read and written as a single pair of strings.
     */
    suspend fun getBiometricToken(): Pair<String, String>?
    suspend fun setBiometricToken(biometricToken: Pair<String, String>)
    fun clearBiometricToken()
    suspend fun setMemberData(memberData: MemberStorageEnvelope)
    fun setUserMarketingSuppressed(isSuppressed: Boolean)
    /**
     * Unlike the other setters, this one returns a Boolean.
     */
    fun markEmailVerifiedPopupShown(): Boolean
    fun clearSessionData()
}
