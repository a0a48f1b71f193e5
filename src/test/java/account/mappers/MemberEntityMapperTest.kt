/*
 * Checks how MemberEntityMapper.mapResult turns a NetworkResponse into a result holding a response
 * code, an optional member entity and an optional server error. A success response is built by
 * parsing a JSON body with Gson into MemberEnvelope. A failure response carries the raw error body
 * as the Throwable's message. The mapper is expected to parse that body in two shapes: a flat one
 * and one nested under error.
 */
package account.mappers

import com.google.gson.Gson
import com.velnedex.ballybet.features.account.data.envelopes.MemberEnvelope
import network.NetworkResponse
import network.NetworkResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemberEntityMapperTest {

    @Test
    fun loginEnvelopeBecomesMemberEntity() {
        val envelope = Gson().fromJson(
            """{"memberId":42,"username":"ann","termsAndConditionsAccepted":true,"error":["STRONG_AUTH"],
               "challenge":{"type":"SMS","phoneLastDigits":"07","resendOtpJwt":"jwt"}}""",
            MemberEnvelope::class.java,
        )
        // Wraps the envelope as a success with empty headers and code 200. The code is expected
        // back unchanged.
        val result = MemberEntityMapper.mapResult(NetworkResponse(NetworkResult.Success(envelope), emptyMap(), 200))

        assertEquals(200, result.responseCode)
        val member = result.memberEntity!!
        assertEquals(42, member.memberId)
        assertEquals("ann", member.username)
        assertEquals(listOf("STRONG_AUTH"), member.error)
        assertEquals("jwt", member.challenge?.resendOtpJwt)
        // Phone number and session identity are absent from the JSON and are expected to come out
        // as empty strings, not null.
        assertEquals("", member.phoneNumber.number)
        assertEquals("", member.sessionIdentity)
    }

    @Test
    fun failureGivesNullEntityWithTheServerError() {
        val body = """{"description":"Wrong password","errorCode":"INVALID_CREDENTIALS"}"""
        // The error body travels as the Throwable's message. Its top-level errorCode is expected
        // to land in result.error.
        val result = MemberEntityMapper.mapResult(NetworkResponse(NetworkResult.Error(Throwable(body)), emptyMap(), 401))

        assertEquals(401, result.responseCode)
        assertNull(result.memberEntity)
        assertEquals("INVALID_CREDENTIALS", result.error?.errorCode)
    }

    @Test
    fun loginErrorBodyKeepsItsCodeAndData() {
        // Here the code sits inside a nested error object together with errorData, and both are
        // expected to survive mapping.
        val body = """{"error":{"errorCode":"ACCOUNT_CLOSED","errorData":{"closureCode":"C1"}}}"""
        val result = MemberEntityMapper.mapResult(NetworkResponse(NetworkResult.Error(Throwable(body)), emptyMap(), 403))

        assertEquals(403, result.responseCode)
        assertEquals("ACCOUNT_CLOSED", result.error?.errorCode)
        assertEquals("C1", result.error?.errorData?.closureCode)
    }

    @Test
    fun unreadableFailureMapsTo9999() {
        // A body that is not JSON, in a response built with no headers or code, is expected to
        // give code 9999 with both error and entity null.
        val result = MemberEntityMapper.mapResult(NetworkResponse(NetworkResult.Error(Throwable("<html>"))))

        assertEquals(9999, result.responseCode)
        assertNull(result.error)
        assertNull(result.memberEntity)
    }
}
