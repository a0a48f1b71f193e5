/*
 * Maps a member envelope into a ResponseEntity that carries the response code, the parsed error
 * and, on success, a MemberEntity copied field by field. It inherits mapResult, so callers hand it
 * a NetworkResponse of MemberEnvelope.
 */
package account.mappers

import app.account.MemberEntity
import app.account.PhoneNumber
import app.account.ResponseEntity
import app.account.ResponseError
import com.velnedex.ballybet.features.account.data.envelopes.MemberEnvelope
import com.velnedex.ballybet.features.account.data.envelopes.PhoneNumberEnvelope

object MemberEntityMapper : BaseEntityMapper<MemberEnvelope, ResponseEntity>() {
    /**
     * memberEntity is null whenever entity is null, which covers every error path from mapResult,
     * so only the code and error carry information then.
     */
    override fun mapEntity(code: Int, error: ResponseError?, entity: MemberEnvelope?): ResponseEntity {
        return ResponseEntity(
            responseCode = code,
            error = error,
            memberEntity = entity?.let {
                with(it) {
                    // this.error is the envelope's own error, not the error parameter, which would
                    // shadow it if written unqualified. A null sessionIdentity becomes an empty
                    // string.
                    MemberEntity(
                        memberId = memberId,
                        emailVerified = emailVerified,
                        thirdPartyGamingToken = thirdPartyGamingToken,
                        lastLoggedInMillis = lastLoggedInMillis,
                        username = username,
                        points = points,
                        loginId = loginId,
                        error = this.error,
                        quickDepositEnabled = quickDepositEnabled,
                        memberCurrencyId = memberCurrencyId,
                        termsAndConditionsAccepted = termsAndConditionsAccepted,
                        documentsRequested = documentsRequested,
                        mfaOnboarding = mfaOnboarding,
                        phoneNumber = phoneNumber.let {
                            // A missing phone number becomes a default PhoneNumberEnvelope, so
                            // PhoneNumber is still built. The envelope id fills countryCode.
                            val envelope = it ?: PhoneNumberEnvelope()
                            PhoneNumber(
                                countryCode = envelope.id,
                                number = envelope.number,
                                type = envelope.type
                            )
                        },
                        sessionIdentity = sessionIdentity ?: "",
                        securityQuestions = securityQuestions,
                        verificationId = verificationId,
                        challenge = challenge,
                        rememberMfaJwt = rememberMfaJwt,
                        fingerprintTokenId = fingerprintTokenId
                    )
                }
            }
        )
    }
}
