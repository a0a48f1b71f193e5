package login2

import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersEntity

/**
 * Whether every strong-auth answer has its question's length (AnswersValidator).
 */
interface AnswerValidator {
    fun allAnswersCorrect(questionAndAnswers: List<VerifyAnswersEntity>): Boolean
}
