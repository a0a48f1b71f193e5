/*
 * Models login failures as a closed hierarchy of exceptions, each subtype fixing a string key in
 * errorString and optionally carrying a message and a cause. Because the base is sealed, a `when`
 * over LoginException can be exhaustive, and adding a subtype makes such exhaustive `when`
 * expressions fail to compile until the new case is handled. The companion helpers on
 * TermsAndConditions and KycFailure test raw server message text by substring, so a caller can
 * choose which subtype to build.
 */
package com.velnedex.core.legacy.login.errors

/**
 * enableSuppression and writableStackTrace default to false, and no subtype passes them, so
 * instances record no stack trace and addSuppressed has no effect. Logs show only the type,
 * message and cause chain. errorString is fixed per subtype but is not unique, because
 * LastLoginAttempt and InvalidCredentials share one.
 */
sealed class LoginException(
    val errorString: String,
    override val message: String? = null,
    override val cause: Throwable? = null,
    enableSuppression: Boolean = false,
    writableStackTrace: Boolean = false,
) : Exception(message, cause, enableSuppression, writableStackTrace) {

    /**
     * Subtypes are data classes, so equals and hashCode compare their constructor properties
     * instead of identity: two BiometricLogin() instances with null message and cause are equal.
     * Parameter order varies between subtypes (message first here, cause first in others), so
     * positional arguments are easy to swap, and named arguments avoid that.
     */
    data class BiometricLogin(override val message: String? = null, override val cause: Throwable? = null) :
        LoginException(
            errorString = "biometric.failed",
            message = message,
            cause = cause,
        )

    data class SmartLockFailed(override val message: String? = null, override val cause: Throwable? = null) :
        LoginException(
            errorString = "smartlock.failed",
            message = message,
            cause = cause,
        )

    data class TermsAndConditions(override val cause: Throwable? = null, override val message: String? = null) :
        LoginException(
            errorString = "terms.and.conditions",
            message = message,
            cause = cause,
        ) {

        companion object {

            // Server message text that marks a missing terms and conditions agreement
            private const val TERMS_AND_CONDITIONS_ERROR_REQUIRE_AGREEMENT = "Member must agree terms and conditions"
            /**
             * This is a case-sensitive substring check: "Error: Member must agree terms and
             * conditions." returns true, while the same text in lower case returns false.
             */
            fun isTermsAndConditionsError(errorMessage: String): Boolean {
                return errorMessage.contains(TERMS_AND_CONDITIONS_ERROR_REQUIRE_AGREEMENT)
            }
        }
    }

    /**
     * - kyc-status-recovery
     * - kyc-status-needs-to-be-verified
     * - kyc-status-needs-to-be-updated
     */
    data class KycFailure(override val cause: Throwable? = null, override val message: String? = null) :
        LoginException(
            errorString = "change.me.kyc",
            message = message,
            cause = cause,
        ) {

        companion object {

            // Markers in the server message that identify a KYC failure
            @JvmField
            val kycErrors =
                listOf("kyc-status-recovery", "kyc-status-needs-to-be-verified", "kyc-status-needs-to-be-updated")

            /**
             * Returns true at the first marker contained in errorMessage, so "status
             * kyc-status-recovery" matches. An empty message matches no marker and gives false.
             * Matching is case-sensitive.
             */
            fun isKycError(errorMessage: String): Boolean {
                kycErrors.forEach {
                    if (errorMessage.contains(it)) {
                        return true
                    }
                }
                return false
            }
        }
    }

    data class Generic(override val message: String? = null, override val cause: Throwable? = null) :
        LoginException(
            errorString = "generic.login.error",
            message = message,
            cause = cause,
        )

    /**
     * attemptsRemain defaults to 0 when not given, so a caller cannot tell an omitted count from a
     * real zero.
     */
    data class StrongAuth(
        override val message: String? = null,
        override val cause: Throwable? = null,
        val attemptsRemain: Int = 0,
    ) : LoginException(
        errorString = "failed.second.factor",
        message = message,
        cause = cause,
    )

    data class UsernamePasswordRequired(override val cause: Throwable? = null, override val message: String? = null) :
        LoginException(
            errorString = "username.password.required",
            message = message,
            cause = cause,
        )

    data class PasswordLengthInvalid(override val cause: Throwable? = null, override val message: String? = null) :
        LoginException(
            errorString = "password.length.invalid",
            message = message,
            cause = cause,
        )

    data class UsernameLengthInvalid(override val cause: Throwable? = null, override val message: String? = null) :
        LoginException(
            errorString = "username.length.invalid",
            message = message,
            cause = cause,
        )

    data class AccountCloseGeneric(override val cause: Throwable? = null, override val message: String? = null) :
        LoginException(
            errorString = "account.close",
            message = message,
            cause = cause,
        )

    data class AccountCloseExclusionStatus(override val cause: Throwable? = null, override val message: String? = null) :
        LoginException(
            errorString = "account.close.unknown.exclusion.status",
            message = message,
            cause = cause,
        )

    data class AccountCoolOff(override val cause: Throwable? = null, override val message: String? = null) :
        LoginException(
            errorString = "account.close.cool.off",
            message = message,
            cause = cause,
        )

    data class OTPFailureException(
        override val cause: Throwable? = null,
        override val message: String? = null,
    ) : LoginException(
        errorString = "failure",
        message = message,
        cause = cause,
    )

    /**
     * Inside LoginException this name refers to this nested type, not
     * java.net.SocketTimeoutException, so code that uses both must qualify one of them. Its
     * errorString holds text shaped like a Java exception string rather than a dotted key.
     */
    data class SocketTimeoutException(
        override val cause: Throwable? = null,
        override val message: String? = null,
    ) : LoginException(
        errorString = "java.net.SocketTimeoutException: Read timed out",
        message = message,
        cause = cause,
    )

    data class AccountClosedSelfExclusion(
        override val cause: Throwable? = null,
        override val message: String? = null,
    ) : LoginException(
        errorString = "account.close.self.exclusion",
        message = message,
        cause = cause,
    )

    data class LoginBlocked(override val cause: Throwable? = null, override val message: String? = null) :
        LoginException(
            errorString = "account.login.blocked",
            message = message,
            cause = cause,
        )

    data class AccountBanned(override val cause: Throwable? = null, override val message: String? = null) :
        LoginException(
            errorString = "account.close.banned",
            message = message,
            cause = cause,
        )

    data class ExceededMaxLoginAttempts(override val cause: Throwable? = null, override val message: String? = null) :
        LoginException(
            errorString = "account.close.exceeded.max.login.attempts",
            message = message,
            cause = cause,
        )

    /**
     * Shares errorString with InvalidCredentials, so code keyed on errorString treats both alike,
     * and only the type tells them apart.
     */
    data class LastLoginAttempt(override val cause: Throwable? = null, override val message: String? = null) :
        LoginException(
            errorString = "member.invalid.credentials",
            message = message,
            cause = cause,
        )

    /**
     * attemptsRemainingCount defaults to 0 when omitted. It is a separate property from
     * StrongAuth's attemptsRemain, so code that reads remaining attempts must handle each type on
     * its own.
     */
    data class InvalidCredentials(
        val attemptsRemainingCount: Int = 0,
        override val cause: Throwable? = null,
        override val message: String? = null,
    ) : LoginException(
        errorString = "member.invalid.credentials",
        message = message,
        cause = cause,
    )

    data class AutoLogout(
        override val message: String? = null,
        override val cause: Throwable? = null,
    ) : LoginException(
        errorString = "auto.logout.login.error",
        message = message,
        cause = cause,
    )

    data class Silent(
        override val message: String? = null,
        override val cause: Throwable? = null,
    ) : LoginException(
        errorString = "silent.login.error",
        message = message,
        cause = cause,
    )

    data class ConcurrentLoginDetected(
        override val message: String? = null,
        override val cause: Throwable? = null,
    ) : LoginException(
        errorString = "concurrent.login.detected.login.error",
        message = message,
        cause = cause,
    )
}
