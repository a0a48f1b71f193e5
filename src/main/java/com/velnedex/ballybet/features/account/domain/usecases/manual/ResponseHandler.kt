/*
 * Turns the responses to password login, security-answer verification and biometric login into
 * LoginResult values. A configuration flag read on each call picks between two response formats,
 * each with its own resolver. Both resolvers test the response code against ErrorCodeRange.range
 * and turn challenge or pending states into specific LoginException failures. Otherwise they hand
 * a member to completeLoginProcess, which may log out when marketing suppression fails, stores the
 * member, starts follow-up loads and saves the server time. Codes outside the range go to
 * buildErrorResult.
 */
package com.velnedex.ballybet.features.account.domain.usecases.manual

import handler.LoginResponseHandler
import login.LoginModel
import login.LoginResult
import account.otp.PelveDexHelper
import account.quickdeposit.QuickDepositListener
import account.verification.DataLoader
import account.verification.ProgressStateProvider
import account.verification.VerificationService
import app.account.BiometricTokenInputEntity
import app.account.LoginFormInputEntity
import app.account.LoginResponseEntity
import app.account.MemberEntity
import app.account.ResponseEntity
import app.account.ResponseError
import app.config4.LoginConfigurationProvider
import app.config4.RemoteConfig
import com.velnedex.ballybet.features.account.domain.usecases.logout.helper.LogoutActionsHelper
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity
import com.velnedex.ballybet.shared.models.exception.LoginException
import responsecodes.ErrorCodeRange
import login.errors.LoginExceptionFactory
import messaging.MessageSender
import repository.PromotionsDataSource
import state.source.StateSource

/**
 * Keeps no mutable state of its own, so every effect of a login lands in the injected sources.
 */
class ResponseHandler(
    private val dataSource: VerificationService,
    private val loginConfigurationProvider: LoginConfigurationProvider,
    private val lastLoggedInProvider: QuickDepositListener,
    private val rewardGalvoLixProvider: StateSource,
    private val pelveDexHelper: PelveDexHelper,
    private val quickDepositProvider: PromotionsDataSource,
    private val marketingSuppression: MessageSender,
    private val sessionDataSource: ProgressStateProvider,
    private val memberDataSource: DataLoader,
    private val remoteConfig: RemoteConfig,
    private val logoutActionsHelper: LogoutActionsHelper,
) : LoginResponseHandler {

    /**
     * Both branches build the same LoginFormInputEntity from username, password and mfaJwt. Only
     * the service call and the resolver differ.
     */
    override suspend fun handleLoginResponse(model: LoginModel): LoginResult {
        return if (!loginConfigurationProvider.isLoginV2Enabled) {
            resolveLoginResult(
                dataSource.login(
                    LoginFormInputEntity(
                        model.username,
                        model.password,
                        model.mfaJwt
                    )
                )
            )
        } else {
            handleResponseVersionTwo(
                dataSource.loginV2(
                    LoginFormInputEntity(
                        model.username,
                        model.password,
                        model.mfaJwt
                    )
                )
            )
        }
    }

    override suspend fun handleVerifyAnswerResponse(entity: VerifyAnswersInputEntity): LoginResult {
        return if (!loginConfigurationProvider.isLoginV2Enabled) {
            resolveLoginResult(
                dataSource.verifyAnswers(entity)
            )
        } else {
            handleResponseVersionTwo(
                dataSource.verifyAnswersV2(entity)
            )
        }
    }

    /**
     * The first format calls getQuestions and the second calls getAnswers. The result goes through
     * the same resolvers as a password login.
     */
    override suspend fun handleBiometricAuthenticationResponse(input: BiometricTokenInputEntity): LoginResult {
        return if (!loginConfigurationProvider.isLoginV2Enabled) {
            resolveLoginResult(
                dataSource.getQuestions(input)
            )
        } else {
            handleResponseVersionTwo(
                dataSource.getAnswers(input)
            )
        }
    }

    private suspend fun checkIfMarketingSuppressionFailed(member: MemberEntity?): Boolean {
        // This reports failure only when the send returns false and the remote flag is on, so with
        // the flag off a failed send is ignored. A null member sends the text "null", because
        // Kotlin's toString on null gives that string.
        return !marketingSuppression.send(member?.memberId.toString()) && remoteConfig.isMarketingSuppressionEnabled()
    }

    private suspend fun completeLoginProcess(
        member: MemberEntity?
    ): LoginResult {
        // This check runs before anything is saved, so on this failure nothing from the member is
        // stored and the user is logged out.
        if (checkIfMarketingSuppressionFailed(member)) {
            logoutActionsHelper.logout()
            return LoginResult(
                isSuccess = false,
                LoginException.Generic(null)
            )
        }

        // With a null member the save and the loads are skipped, but the server time is still
        // saved and the PelveDex check below still runs.
        if (member != null) {
            memberDataSource.save(member)
            lastLoggedInProvider.onError(member.lastLoggedInMillis)

            // The quick-deposit fetch and the reward load start only after awaitDismiss returns.
            sessionDataSource.awaitDismiss()

            quickDepositProvider.fetchQuickDeposit()
            if (rewardGalvoLixProvider.isReady()) {
                rewardGalvoLixProvider.load()
            }

            sessionDataSource.setLoading(true)
        }

        sessionDataSource.saveServerTime()

        // Here the helper gets false, while the early check in resolveLoginResult passes true for
        // the same call.
        return if (pelveDexHelper.isPelveDexRequired(member)) {
            pelveDexHelper.createPelveDexResult(member?.mfaOnboarding, false)
        } else {
            LoginResult(isSuccess = true, LoginException.Irrelevant(null))
        }
    }

    private suspend fun resolveLoginResult(response: ResponseEntity): LoginResult {
        val responseCode = response.responseCode

        // A code inside the range means the body carries a member to inspect. Any other code is
        // turned into a failure.
        return if (responseCode in ErrorCodeRange.range) {
            val member = response.memberEntity

            // The errorCode of a StrongAuthRequired built with 7 is the marker looked for in
            // member.error. For example, if the error has the marker and challenge is null, the
            // result is StrongAuthRequired(1, verificationId, securityQuestions). If a challenge
            // is present, an OtpAuthRequired result is built from it instead.
            if (member?.error?.contains(LoginException.StrongAuthRequired(7, null, null).errorCode) == true && member.challenge == null) {
                return LoginResult(
                    isSuccess = false,
                    LoginException.StrongAuthRequired(
                        1,
                        member.verificationId,
                        member.securityQuestions
                    )
                )
            } else if (member?.error?.contains(LoginException.StrongAuthRequired(7, null, null).errorCode) == true && member.challenge != null) {
                return LoginResult(
                    isSuccess = false,
                    LoginException.OtpAuthRequired(
                        member.verificationId,
                        member.challenge.resendOtpJwt,
                        member.challenge.type,
                        1
                    )
                )
            } else if (pelveDexHelper.isPelveDexRequired(member)) {
                return pelveDexHelper.createPelveDexResult(member?.mfaOnboarding, true)
            }

            // Any other non-null error becomes BiometricTokenError, for password logins too, since
            // all three entry points share this resolver.
            if (member?.error != null) {
                return LoginResult(
                    isSuccess = false,
                    LoginException.BiometricTokenError(null)
                )
            } else {
                return completeLoginProcess(member)
            }
        } else {
            buildErrorResult(response.responseCode, response.error)
        }
    }

    private suspend fun handleResponseVersionTwo(response: LoginResponseEntity): LoginResult {
        val responseCode = response.responseCode

        return if (responseCode in ErrorCodeRange.range) {
            val member = response.entity

            // A security-question failure needs both exact strings, "PENDING" and "MFA_REQUIRED".
            // A pending result with any other reason falls through to completion.
            if (member?.authenticationResult == "PENDING" && member.context?.reason == "MFA_REQUIRED") {
                return LoginResult(
                    isSuccess = false,
                    LoginException.StrongAuthRequired(
                        1,
                        member.context?.verificationId,
                        member.context?.securityQuestions
                    )
                )
            }

            // Only the first post action decides the result. For example, ["KYC_RECOVERY",
            // "REACCEPT_TERMS"] gives KycFailure, and an empty list skips this block.
            if (member?.authenticationResult == "SUCCESS" && member.context?.postActionRequired?.isNotEmpty() == true) {
                return when (member.context?.postActionRequired?.first()) {
                    "REACCEPT_TERMS" -> {
                        LoginResult(
                            isSuccess = false,
                            LoginException.TermsAndConditions(null)
                        )
                    }

                    "KYC_RECOVERY" -> {
                        LoginResult(
                            isSuccess = false,
                            LoginException.KycFailure(null)
                        )
                    }

                    else -> {
                        LoginResult(
                            isSuccess = false,
                            LoginException.Generic(null)
                        )
                    }
                }
            }

            // The stored member is reloaded and gets the last login time from this response
            val memberEntity = memberDataSource.getMember().memberEntity
            // When nothing is stored, entity is null and completion runs without a member. The
            // member in this response is never saved itself; only its last login time is used.
            val entity = memberEntity?.copy(
                lastLoggedInMillis = member?.context?.lastLoggedInMillis,
            )

            completeLoginProcess(entity)
        } else {
            buildErrorResult(response.responseCode, response.error)
        }
    }

    private fun buildErrorResult(responseCode: Int, error: ResponseError?): LoginResult {
        // Code 9999 is always reported as a generic failure
        return if (responseCode == 9999) {
            LoginResult(
                isSuccess = false,
                LoginException.Generic(null)
            )
        } else {
            // Every other code goes to LoginExceptionFactory together with the response error,
            // which may be null.
            LoginResult(
                isSuccess = false,
                LoginExceptionFactory.toLoginException(responseCode, error)
            )
        }
    }
}
