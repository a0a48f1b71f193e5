/*
 * Fetches the member from MemberApi and maps the result with MemberEntityMapper. It also stores a
 * MemberEntity by converting it into the storage envelope that LoginStorage keeps. getMember and
 * save are independent: save does not fetch, and getMember does not store.
 */
package com.velnedex.ballybet.features.account.data.repository

import com.velnedex.ballybet.shared.contracts.account.MemberStorageEnvelope
import com.velnedex.ballybet.shared.contracts.account.PhoneNumberStorageEnvelope
import app.account.MemberEntity
import app.account.ResponseEntity
import account.mappers.MemberEntityMapper
import member.MemberApi
import account.verification.DataLoader
import login.LoginStorage

class MemberRepository(
    private val memberApi: MemberApi,
    private val loginStorage: LoginStorage,
) : DataLoader {

    override suspend fun getMember(): ResponseEntity {
        val response = memberApi.fetchMember()
        return MemberEntityMapper.mapResult(response)
    }

    override suspend fun save(input: MemberEntity) {
        // Several fields are renamed on the way in, such as thirdPartyGamingToken to
        // thirdPartyToken, lastLoggedInMillis to loggedIn and username to name. loginId is parsed
        // to an Int, so "42" is stored as 42, while null or non-numeric text such as "A1" is
        // stored as null.
        val mappedMember = MemberStorageEnvelope(
            id = input.memberId,
            emailVerified = input.emailVerified,
            thirdPartyToken = input.thirdPartyGamingToken,
            loggedIn = input.lastLoggedInMillis,
            name = input.username,
            points = input.points,
            loginId = input.loginId?.toIntOrNull(),
            error = input.error,
            quickDepositEnabled = input.quickDepositEnabled,
            currencyId = input.memberCurrencyId,
            termsAndConditionsAccepted = input.termsAndConditionsAccepted,
            documentsRequested = input.documentsRequested,
            mfaOnboarding = input.mfaOnboarding,
            phoneNumber = PhoneNumberStorageEnvelope(
                countryCode = input.phoneNumber.countryCode,
                number = input.phoneNumber.number,
                type = input.phoneNumber.type,
            ),
            sessionIdentity = input.sessionIdentity,
            securityQuestions = input.securityQuestions,
            verificationId = input.verificationId,
            rememberMfaJwt = input.rememberMfaJwt,
        )
        // The whole envelope is written in a single call, replacing the member data through
        // setMemberData.
        loginStorage.setMemberData(mappedMember)
    }
}
