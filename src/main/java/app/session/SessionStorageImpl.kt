/*
 * Implements LoginStorage over two key-value stores: storage keeps the cookie session id, JWT,
 * biometric token and email-popup flags, while cacheStorage keeps member data, the first-factor
 * token and marketing suppression. Every getter reads its store on each call rather than keeping
 * the value in a field. The email-popup key depends on memberData, so the popup flag follows
 * whichever member data is cached at that moment.
 */
package app.session

import keyvalue.KeyValueStorage
import login.LoginStorage
import com.velnedex.ballybet.shared.contracts.account.MemberStorageEnvelope

class SessionStorageImpl(val storage: KeyValueStorage, val cacheStorage: KeyValueStorage) : LoginStorage {

    override suspend fun getCookieSessionId(): String? = storage.get(COOKIE_SESSION_ID)

    override val jwtToken: String?
        get() = storage.get(JWT_TOKEN)

    override fun setUserMarketingSuppressed(isSuppressed: Boolean) {
        cacheStorage.put(
            isSuppressed,
            IS_USER_MARKETING_SUPPRESSED
        )
    }

    override val isEmailVerifiedPopupShown: Boolean
        get() {
            // With no cached member, memberId is null and %s renders it as "null", so all such
            // calls share one key.
            val memberId = memberData?.id
            val key = "email_verified_popup_%s".format(memberId)
            // An absent value and a false value both read as false.
            return storage.get<Boolean>(key) == true
        }
    override val hasBiometricToken: Boolean
        get() = storage.contains(BIOMETRIC_TOKEN)

    override suspend fun getBiometricToken(): Pair<String, String>? {
        return storage.get(BIOMETRIC_TOKEN)
    }

    override fun clearBiometricToken() = storage.remove(BIOMETRIC_TOKEN)

    override suspend fun setCookieSessionId(cookieSessionId: String) {
        storage.put(
            cookieSessionId,
            COOKIE_SESSION_ID
        )
    }

    override suspend fun setJwtToken(jwtToken: String) {
        storage.put(
            jwtToken,
            JWT_TOKEN
        )
    }

    override suspend fun setBiometricToken(biometricToken: Pair<String, String>) {
        storage.put(biometricToken, BIOMETRIC_TOKEN)
    }

    override fun markEmailVerifiedPopupShown(): Boolean {
        val memberId = memberData?.id
        val key = "email_verified_popup_%s".format(memberId)
        // Returns put's Boolean result; this key must match the one built in
        // isEmailVerifiedPopupShown, or the flag is never seen.
        return storage.put(true, key)
    }

    override suspend fun getFirstFactorAuthToken(): String? = cacheStorage.get(FIRST_FACTOR_AUTH_TOKEN)

    override suspend fun setFirstFactorAuthToken(firstFactorAuthToken: String) {
        cacheStorage.put(
            firstFactorAuthToken,
            FIRST_FACTOR_AUTH_TOKEN
        )
    }

    override val memberData: MemberStorageEnvelope?
        get() = cacheStorage.get(MEMBER_DATA)

    override suspend fun setMemberData(memberData: MemberStorageEnvelope) {
        cacheStorage.put(
            memberData,
            MEMBER_DATA
        )
    }

    /**
     * Removes only cacheStorage entries, and leaves the first-factor token; the JWT, cookie
     * session id, biometric token and popup flags in storage are kept.
     */
    override fun clearSessionData() {
        cacheStorage.remove(MEMBER_DATA)
        cacheStorage.remove(BALANCE)
        cacheStorage.remove(SERVER_TIME)
        cacheStorage.remove(SESSION_LOGIN_TIME)
        cacheStorage.remove(IS_USER_MARKETING_SUPPRESSED)
        cacheStorage.remove(SLOT_SESSION_ID)
    }

    /**
     * Key names are stored verbatim, so renaming one orphans values already saved under the old
     * name.
     */
    private companion object {
        const val JWT_TOKEN = "JWT_TOKEN"
        const val COOKIE_SESSION_ID = "cookie_session_id"
        const val MEMBER_DATA = "MEMBER_DATA"
        const val BALANCE = "BALANCE"
        const val SERVER_TIME = "SERVER_TIME"
        const val SESSION_LOGIN_TIME = "SESSION_LOGIN_TIME"
        const val IS_USER_MARKETING_SUPPRESSED = "IS_USER_MARKETING_SUPPRESSED"
        const val FIRST_FACTOR_AUTH_TOKEN = "FIRST_FACTOR_AUTH_TOKEN"
        const val BIOMETRIC_TOKEN = "BIOMETRIC_TOKEN"
        const val SLOT_SESSION_ID = "SLOT_SESSION_ID"
    }
}
