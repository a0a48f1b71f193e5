/*
 * Checks how LoginExceptionFactory turns an HTTP status and a parsed ResponseError into
 * LoginException cases. It covers two body shapes: an "error" array of message keys with optional
 * "details" arguments, and an "errorCode" with an "errorData" object. A null body falls back to
 * Generic.
 */
package login.errors

import app.account.ResponseError
import com.google.gson.Gson
import com.velnedex.ballybet.shared.models.exception.LoginException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginExceptionFactoryTest {
    /**
     * Parses with Gson, so JSON numbers arrive as doubles.
     */
    private fun error(json: String) = Gson().fromJson(json, ResponseError::class.java)

    @Test
    fun statusAndMessageKeysMapToTheirCases() {
        // With 406, the message key alone picks the case.
        assertTrue(LoginExceptionFactory.toLoginException(406, error("""{"error":["Member must agree terms and conditions"]}"""))
            is LoginException.TermsAndConditions)
        assertTrue(LoginExceptionFactory.toLoginException(406, error("""{"error":["kyc-status-recovery"]}"""))
            is LoginException.KycFailure)
        // The second detail argument, 2.0, becomes attemptsRemaining 2.
        val withAttempts = LoginExceptionFactory.toLoginException(
            401, error("""{"error":["member.invalid.credentials"],"details":[{"arguments":["x",2.0]}]}"""),
        )
        assertEquals(2, (withAttempts as LoginException.InvalidCredentialsWithAttempts).attemptsRemaining)
        // The same key without details gives the case without an attempt count.
        assertTrue(LoginExceptionFactory.toLoginException(401, error("""{"error":["member.invalid.credentials"]}"""))
            is LoginException.InvalidCredentials)
        // No body at all gives Generic for a 500.
        assertTrue(LoginExceptionFactory.toLoginException(500, null) is LoginException.Generic)
    }

    @Test
    fun loginErrorCodesMapToTheirCases() {
        val attempts = LoginExceptionFactory.toLoginException(
            401, error("""{"errorCode":"INVALID_CREDENTIALS","errorData":{"remainingAttempts":3}}"""),
        )
        // remainingAttempts 3 in errorData gives attemptsRemaining 3.
        assertEquals(3, (attempts as LoginException.InvalidCredentialsWithAttempts).attemptsRemaining)
        // A blocked account whose reason is too many failed logins maps to its own case.
        assertTrue(LoginExceptionFactory.toLoginException(403, error("""{"errorCode":"ACCOUNT_BLOCKED","errorData":{"blockReason":"MAX_FAILED_LOGIN_ATTEMPTS"}}"""))
            is LoginException.ExceededMaxLoginAttempts)
        val closed = LoginExceptionFactory.toLoginException(
            403, error("""{"errorCode":"ACCOUNT_CLOSED","errorData":{"closureCode":"account.close.self.exclusion","closureEndDate":"2027-01-02 10:00:00"}}"""),
        ) as LoginException.AccountClosedSelfExclusion
        // The closure end date is passed through as the message, unchanged.
        assertEquals("2027-01-02 10:00:00", closed.message)
        // The pattern for reading that message back as a date is supplied with it.
        assertEquals("yyyy-MM-dd HH:mm:ss", closed.dateFormat)
        // ACCOUNT_CLOSED without errorData falls to the no-reason case.
        assertTrue(LoginExceptionFactory.toLoginException(403, error("""{"errorCode":"ACCOUNT_CLOSED"}"""))
            is LoginException.AccountCloseNoReason)
        // JWT_EXPIRED on a 401 means strong authentication failed.
        assertTrue(LoginExceptionFactory.toLoginException(401, error("""{"errorCode":"JWT_EXPIRED"}"""))
            is LoginException.StrongAuthFailed)
    }
}
