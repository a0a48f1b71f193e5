/*
 * Turns a failed login's HTTP status and parsed error body into a specific LoginException subtype.
 * toLoginException walks one ordered when. A 406 status is settled first by substring checks.
 * Next, the first error message is compared against the errorString of each exception type, then
 * the structured errorCode and errorData fields are consulted, and anything left becomes Generic.
 * The helpers firstErrorMessage and remainingAttempts pull the message and attempt count out of
 * the response, turning missing pieces into an empty string or zero. The object holds no state, so
 * calls need no particular order.
 */
package login.errors

import app.account.ResponseError
import com.velnedex.ballybet.shared.models.exception.LoginException

internal object LoginExceptionFactory {

    /**
     * The first matching branch wins, so moving a branch can change which exception a response
     * produces; the errorCode branches further down need a non-null errorResponse to match.
     */
    fun toLoginException(
        statusCode: Int,
        errorResponse: ResponseError?,
    ): LoginException {
        return when {
            // A 406 status never reaches the message or errorCode branches below: the
            // terms-and-conditions text is checked first, then the KycFailure status values as
            // substrings, and anything else in a 406 becomes Generic.
            statusCode == 406 -> {
                when {
                    firstErrorMessage(errorResponse)
                        .contains("Member must agree terms and conditions") -> {
                        LoginException.TermsAndConditions()
                    }
                    // Any one KycFailure status value appearing anywhere in the message is enough
                    // to pick this branch.
                    LoginException.KycFailure.kycStatusValues.any { status ->
                        firstErrorMessage(errorResponse).contains(status)
                    } -> {
                        LoginException.KycFailure()
                    }
                    else -> {
                        LoginException.Generic()
                    }
                }
            }
            // remainingAttempts falls back to 0 when the count is absent, so this message with no
            // second argument lands in the plain InvalidCredentials branch below; for example
            // arguments ["user", 2.0] give InvalidCredentialsWithAttempts(2).
            firstErrorMessage(errorResponse) == LoginException.InvalidCredentials().errorString &&
                remainingAttempts(errorResponse) != 0 -> {
                LoginException.InvalidCredentialsWithAttempts(
                    attempts = remainingAttempts(errorResponse),
                )
            }
            firstErrorMessage(errorResponse) == LoginException.InvalidCredentials().errorString &&
                remainingAttempts(errorResponse) == 0 -> {
                LoginException.InvalidCredentials()
            }
            firstErrorMessage(errorResponse) == LoginException.ExceededMaxLoginAttempts().errorString -> {
                LoginException.ExceededMaxLoginAttempts()
            }
            firstErrorMessage(errorResponse) == LoginException.AccountBanned().errorString -> {
                LoginException.AccountBanned()
            }
            firstErrorMessage(errorResponse) == LoginException.LoginBlocked().errorString -> {
                LoginException.LoginBlocked()
            }
            firstErrorMessage(errorResponse) == LoginException.AccountClosedSelfExclusion().errorString -> {
                // The end date comes from memberClosureEndDate on the response itself, not from
                // the detail arguments, and defaults to an empty string.
                LoginException.AccountClosedSelfExclusion(
                    endDate = errorResponse?.memberClosureEndDate ?: "",
                )
            }
            // A throwaway instance with empty arguments is built only to read the errorString it
            // compares against; the same pattern recurs for the other types with required
            // parameters.
            firstErrorMessage(errorResponse) == LoginException.AccountCoolOff("", null).errorString -> {
                LoginException.AccountCoolOff(
                    coolOffEnds = errorResponse?.details?.firstOrNull()?.arguments?.firstOrNull() as? String
                        ?: "",
                )
            }
            firstErrorMessage(errorResponse) == LoginException.UsernameLengthInvalid().errorString -> {
                LoginException.UsernameLengthInvalid()
            }
            firstErrorMessage(errorResponse) == LoginException.PasswordLengthInvalid().errorString -> {
                LoginException.PasswordLengthInvalid()
            }
            firstErrorMessage(errorResponse) == LoginException.UsernamePasswordRequired().errorString -> {
                LoginException.UsernamePasswordRequired()
            }
            firstErrorMessage(errorResponse) == LoginException.StrongAuthFailed().errorString -> {
                LoginException.StrongAuthFailed(
                    // Second argument when present, otherwise the only one
                    twoFactorAuthGUID = errorResponse?.details?.firstOrNull()?.arguments?.let { arguments ->
                        when {
                            // Numeric IDs may arrive as Double, which is truncated to Int (7.0
                            // becomes 7); any other type, or an empty argument list, yields a null
                            // GUID.
                            arguments.size > 1 -> when (val rawValue = arguments[1]) {
                                is Double -> rawValue.toInt()
                                is Int -> rawValue
                                else -> null
                            }
                            arguments.size == 1 -> when (val rawValue = arguments[0]) {
                                is Double -> rawValue.toInt()
                                is Int -> rawValue
                                else -> null
                            }
                            else -> null
                        }
                    },
                )
            }
            firstErrorMessage(errorResponse) == LoginException.AccountCloseFailedKyc().errorString -> {
                LoginException.AccountCloseFailedKyc()
            }
            firstErrorMessage(errorResponse) == LoginException.AccountCloseNoReason().errorString -> {
                LoginException.AccountCloseNoReason()
            }
            firstErrorMessage(errorResponse) == LoginException.AccountCloseExclusionStatus().errorString -> {
                LoginException.AccountCloseExclusionStatus()
            }
            firstErrorMessage(errorResponse) == LoginException.AccountCloseInvalidNie().errorString -> {
                LoginException.AccountCloseInvalidNie()
            }
            firstErrorMessage(errorResponse) == LoginException.AccountClosedSelfExclusionCoolOff("", null).errorString -> {
                LoginException.AccountClosedSelfExclusionCoolOff(
                    coolOffEnds = errorResponse?.details?.firstOrNull()?.arguments?.firstOrNull() as? String
                        ?: "",
                )
            }
            firstErrorMessage(errorResponse) == LoginException.AccountClosedPreviouslySelfExcluded("", null).errorString -> {
                LoginException.AccountClosedPreviouslySelfExcluded(
                    endDate = errorResponse?.details?.firstOrNull()?.arguments?.firstOrNull() as? String
                        ?: "",
                )
            }
            // Matched by substring rather than equality, and placed after the exact account-close
            // messages so those take precedence when both fit.
            firstErrorMessage(errorResponse).contains(LoginException.AccountCloseGeneric().errorString) -> {
                LoginException.AccountCloseGeneric()
            }
            // Unlike the message-based branch, a remainingAttempts of 0 here still produces
            // InvalidCredentialsWithAttempts(0); only a missing value falls back to
            // InvalidCredentials.
            errorResponse?.errorCode == "INVALID_CREDENTIALS" -> {
                errorResponse.errorData?.remainingAttempts?.let { attempts ->
                    LoginException.InvalidCredentialsWithAttempts(attempts.toInt())
                } ?: LoginException.InvalidCredentials()
            }
            // An ACCOUNT_BLOCKED response with any other blockReason matches none of the later
            // branches and ends as Generic.
            errorResponse?.errorCode == "ACCOUNT_BLOCKED" && errorResponse.errorData?.blockReason == "MAX_FAILED_LOGIN_ATTEMPTS" -> {
                LoginException.ExceededMaxLoginAttempts()
            }
            errorResponse?.errorCode == "ACCOUNT_CLOSED" -> {
                // closureCode is matched against the same errorString values the message branches
                // use. Dates here come from errorData.closureEndDate and are passed with the
                // yyyy-MM-dd HH:mm:ss layout as receivedDateFormat. An unknown or null code
                // becomes AccountCloseNoReason.
                when (errorResponse.errorData?.closureCode) {
                    LoginException.AccountCoolOff("", null).errorString -> {
                        LoginException.AccountCoolOff(
                            coolOffEnds = errorResponse.errorData?.closureEndDate ?: "",
                            receivedDateFormat = "yyyy-MM-dd HH:mm:ss",
                        )
                    }
                    LoginException.AccountCloseFailedKyc().errorString -> {
                        LoginException.AccountCloseFailedKyc()
                    }
                    LoginException.AccountClosedSelfExclusion().errorString -> {
                        LoginException.AccountClosedSelfExclusion(
                            endDate = errorResponse.errorData?.closureEndDate ?: "",
                            receivedDateFormat = "yyyy-MM-dd HH:mm:ss",
                        )
                    }
                    LoginException.AccountBanned().errorString -> {
                        LoginException.AccountBanned()
                    }
                    LoginException.ExceededMaxLoginAttempts().errorString -> {
                        LoginException.ExceededMaxLoginAttempts()
                    }
                    LoginException.AccountCloseExclusionStatus().errorString -> {
                        LoginException.AccountCloseExclusionStatus()
                    }
                    LoginException.AccountCloseInvalidNie().errorString -> {
                        LoginException.AccountCloseInvalidNie()
                    }
                    LoginException.AccountClosedSelfExclusionCoolOff("", null).errorString -> {
                        LoginException.AccountClosedSelfExclusionCoolOff(
                            coolOffEnds = errorResponse.errorData?.closureEndDate ?: "",
                            receivedDateFormat = "yyyy-MM-dd HH:mm:ss",
                        )
                    }
                    LoginException.AccountClosedPreviouslySelfExcluded("", null).errorString -> {
                        LoginException.AccountClosedPreviouslySelfExcluded(
                            endDate = errorResponse.errorData?.closureEndDate ?: "",
                            receivedDateFormat = "yyyy-MM-dd HH:mm:ss",
                        )
                    }
                    else -> {
                        LoginException.AccountCloseNoReason()
                    }
                }
            }
            // An expired token maps to StrongAuthFailed with no GUID, unlike the message-based
            // StrongAuthFailed branch.
            errorResponse?.errorCode == "JWT_EXPIRED" -> {
                LoginException.StrongAuthFailed()
            }
            errorResponse?.errorCode == "INVALID_FINGERPRINT_TOKEN" -> {
                LoginException.BiometricTokenError()
            }
            else -> {
                LoginException.Generic()
            }
        }
    }

    /**
     * A null response, a null error list or an empty one all give an empty string, so callers can
     * use equals and contains without null checks.
     */
    fun firstErrorMessage(errorResponse: ResponseError?): String {
        return errorResponse?.error?.firstOrNull() ?: ""
    }

    // Attempts count is the second argument of the first detail entry
    fun remainingAttempts(errorResponse: ResponseError?): Int {
        // Fewer than two arguments, a non-numeric second argument, or any null along the chain
        // gives 0; a Double such as 3.0 is truncated to 3.
        return errorResponse?.details?.firstOrNull()
            ?.arguments
            ?.let { arguments ->
                if (arguments.size > 1) {
                    when (val rawValue = arguments[1]) {
                        is Double -> rawValue.toInt()
                        is Int -> rawValue
                        else -> null
                    }
                } else {
                    null
                }
            }
            ?: 0
    }
}
