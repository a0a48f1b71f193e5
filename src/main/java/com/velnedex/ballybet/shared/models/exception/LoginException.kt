/*
 * Login failures as one sealed hierarchy, so a when over LoginException can list every case. Each
 * subtype fixes its errorString key, which errorCode also returns; a few pass a message or cause
 * up, and some carry data needed next: remaining attempts, a verification id with questions or OTP
 * details, or a closure end date with its format. Suppression is off as well as stack traces, so
 * addSuppressed has no effect. Equality looks only at the subtype and the message, never at cause
 * or the extra fields.
 */
package com.velnedex.ballybet.shared.models.exception

/**
 * Why a login step failed. errorString is the server's message key for the case (the keys the
 * older app's LoginException uses where the cases are the same); the login screen shows a message
 * per subtype. Stack traces are not captured.
 */
sealed class LoginException(
    val errorString: String,
    override val message: String? = null,
    override val cause: Throwable? = null,
) : Exception(message, cause, false, false) {

    /** The code a member answer's error list carries for this case. */
    val errorCode: String get() = errorString

    class Irrelevant(cause: Throwable? = null) : LoginException("irrelevant", cause = cause)
    /**
     * Generic, SmartLockFailed and BiometricLogin are the only cases taking both a message and a
     * cause; most others take only a cause and leave message null.
     */
    class Generic(message: String? = null, cause: Throwable? = null) : LoginException("generic.login.error", message, cause)
    class Silent(message: String? = null) : LoginException("silent.login.error", message)
    class AutoLogout(cause: Throwable? = null) : LoginException("auto.logout.login.error", cause = cause)
    class ConcurrentLoginDetected(cause: Throwable? = null) : LoginException("concurrent.login.detected.login.error", cause = cause)
    class SessionExpiredDetected(cause: Throwable? = null) : LoginException("session.expired.login.error", cause = cause)
    class StrongAuth(message: String? = null) : LoginException("failed.second.factor", message)
    class TermsAndConditions(cause: Throwable? = null) : LoginException("terms.and.conditions", cause = cause)
    /**
     * The key is the same for every KYC failure; which of the kycStatusValues markers was seen is
     * not kept.
     */
    class KycFailure(cause: Throwable? = null) : LoginException("change.me.kyc", cause = cause) {
        companion object {
            /** Server message markers of a KYC failure. */
            val kycStatusValues =
                listOf("kyc-status-recovery", "kyc-status-needs-to-be-verified", "kyc-status-needs-to-be-updated")
        }
    }
    /**
     * Shares its key with InvalidCredentialsWithAttempts, so errorString and errorCode alone
     * cannot tell the two apart.
     */
    class InvalidCredentials(cause: Throwable? = null) : LoginException("member.invalid.credentials", cause = cause)
    /**
     * The count lives only in attemptsRemaining, not in the message, so equals treats
     * InvalidCredentialsWithAttempts(2) and InvalidCredentialsWithAttempts(5) as the same.
     */
    class InvalidCredentialsWithAttempts(attempts: Int) : LoginException("member.invalid.credentials") {
        val attemptsRemaining: Int = attempts
    }
    class ExceededMaxLoginAttempts(cause: Throwable? = null) : LoginException("account.close.exceeded.max.login.attempts", cause = cause)
    class AccountBanned(cause: Throwable? = null) : LoginException("account.close.banned", cause = cause)
    class LoginBlocked(cause: Throwable? = null) : LoginException("account.login.blocked", cause = cause)
    class UsernamePasswordRequired(cause: Throwable? = null) : LoginException("username.password.required", cause = cause)
    class UsernameLengthInvalid(cause: Throwable? = null) : LoginException("username.length.invalid", cause = cause)
    class PasswordLengthInvalid(cause: Throwable? = null) : LoginException("password.length.invalid", cause = cause)
    class AccountCloseGeneric(cause: Throwable? = null) : LoginException("account.close", cause = cause)
    class AccountCloseNoReason(cause: Throwable? = null) : LoginException("account.close.no.reason", cause = cause)
    class AccountCloseExclusionStatus(cause: Throwable? = null) : LoginException("account.close.unknown.exclusion.status", cause = cause)
    class AccountCloseFailedKyc(cause: Throwable? = null) : LoginException("account.close.failed.kyc", cause = cause)
    class AccountCloseInvalidNie(cause: Throwable? = null) : LoginException("account.close.invalid.nie", cause = cause)

    /** The message holds the end date as the server sent it, in dateFormat. */
    class AccountCoolOff(coolOffEnds: String = "", receivedDateFormat: String? = null) :
        LoginException("account.close.cool.off", coolOffEnds) {
        /**
         * Null when no format was received; with the default end date the message is the empty
         * string rather than null.
         */
        val dateFormat: String? = receivedDateFormat
    }
    /**
     * Same shape as AccountCoolOff under its own key: two of these with the same end date are
     * equal even if dateFormat differs.
     */
    class AccountClosedSelfExclusion(endDate: String = "", receivedDateFormat: String? = null) :
        LoginException("account.close.self.exclusion", endDate) {
        val dateFormat: String? = receivedDateFormat
    }
    class AccountClosedSelfExclusionCoolOff(coolOffEnds: String = "", receivedDateFormat: String? = null) :
        LoginException("account.close.self.exclusion.cool.off", coolOffEnds) {
        val dateFormat: String? = receivedDateFormat
    }
    class AccountClosedPreviouslySelfExcluded(endDate: String = "", receivedDateFormat: String? = null) :
        LoginException("account.close.previously.self.excluded", endDate) {
        val dateFormat: String? = receivedDateFormat
    }
    class AccountCoolOffNotification(cause: Throwable? = null) : LoginException("account.cool.off.notification", cause = cause)
    class SelExclusionNotification(cause: Throwable? = null) : LoginException("account.self.exclusion.notification", cause = cause)

    /** Security questions must be answered (the same case login v2 reports as MFA_REQUIRED). */
    class StrongAuthRequired(val attempts: Int, val verificationId: String?, val questions: List<String>?) :
        LoginException("MFA_REQUIRED")
    /**
     * verificationId, resendOtpJwt, type and attempts are public properties that never reach the
     * message, so any two OtpAuthRequired instances compare equal.
     */
    class OtpAuthRequired(val verificationId: String?, val resendOtpJwt: String?, val type: String?, val attempts: Int) :
        LoginException("otp.auth.required")
    class StrongAuthFailed(twoFactorAuthGUID: Int? = null) : LoginException("failed.second.factor.attempts") {
        /**
         * Whatever Int is passed as twoFactorAuthGUID is exposed unchanged as attemptsRemain; null
         * when omitted.
         */
        val attemptsRemain: Int? = twoFactorAuthGUID
    }
    class StrongAuthTimeout(cause: Throwable? = null) : LoginException("strong.auth.timeout", cause = cause)
    class ResendOtpFailed(cause: Throwable? = null) : LoginException("resend.otp.failed", cause = cause)
    /**
     * mfaOnboarding is nullable, like the field of the same name in MemberStorageEnvelope.
     */
    class PelveDexRequired(val mfaOnboarding: Boolean?) : LoginException("otp.setup.required")
    class FitToPlayInvalid(cause: Throwable? = null) : LoginException("fit.to.play.invalid", cause = cause)
    class SmartLockFailed(message: String? = null, cause: Throwable? = null) : LoginException("smartlock.failed", message, cause)
    class BiometricLogin(message: String? = null, cause: Throwable? = null) : LoginException("biometric.failed", message, cause)
    class BiometricLoginLockout(cause: Throwable? = null) : LoginException("biometric.lockout", cause = cause)
    class BiometricLoginCancelledByUser(cause: Throwable? = null) : LoginException("biometric.cancelled", cause = cause)
    class BiometricLoginNotSupported(cause: Throwable? = null) : LoginException("biometric.not.supported", cause = cause)
    class BiometricInvalidCredentials(cause: Throwable? = null) : LoginException("biometric.invalid.credentials", cause = cause)
    class BiometricTokenError(cause: Throwable? = null) : LoginException("INVALID_FINGERPRINT_TOKEN", cause = cause)

    /** Subtypes are equal when they are the same case with the same message. */
    override fun equals(other: Any?): Boolean =
        other is LoginException && other.javaClass == javaClass && other.message == message

    /**
     * Built from the class and message, matching equals: Generic("x") and Generic("x", cause) are
     * equal and share a hash, while Generic("x") and Silent("x") differ by class.
     */
    override fun hashCode(): Int = javaClass.hashCode() * 31 + (message?.hashCode() ?: 0)
}
