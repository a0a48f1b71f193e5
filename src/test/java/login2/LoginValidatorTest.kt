/*
 * Checks the length rules of LoginValidator and AnswersValidator. For credentials, the username is
 * checked before the password, and an all-empty pair gets its own error. Each answer must be
 * exactly as long as its security question asks.
 */
package login2

import com.velnedex.ballybet.features.account.domain.entities.SecurityQuestion
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersEntity
import com.velnedex.ballybet.shared.models.exception.LoginException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginValidatorTest {
    private val validator = LoginValidator()

    @Test
    fun lengthsDecideAndAUsernameErrorComesFirst() {
        // A 4-character username and a 1-character password pass.
        assertTrue(validator.validateCredentials("abcd", "p").isSuccess)
        // A 3-character username fails even though the 65-character password would also fail, so
        // the username is checked first.
        assertTrue(validator.validateCredentials("abc", "x".repeat(65)).error is LoginException.UsernameLengthInvalid)
        assertTrue(validator.validateCredentials("abcd", "x".repeat(65)).error is LoginException.PasswordLengthInvalid)
        // Empty input gives Irrelevant rather than a length error.
        val empty = validator.validateCredentials("", "")
        assertFalse(empty.isSuccess)
        assertTrue(empty.error is LoginException.Irrelevant)
    }

    @Test
    fun answersMustHaveTheirQuestionsLength() {
        // The 2 is the answer length the question asks for.
        val question = SecurityQuestion("Last letters of your ID", 2)
        assertTrue(AnswersValidator().allAnswersCorrect(listOf(VerifyAnswersEntity(0, question, "AB"))))
        // A 3-character answer fails where 2 is asked for.
        assertFalse(AnswersValidator().allAnswersCorrect(listOf(VerifyAnswersEntity(0, question, "ABC"))))
        // An empty list passes, since no answer is wrong.
        assertEquals(true, AnswersValidator().allAnswersCorrect(emptyList()))
    }
}
