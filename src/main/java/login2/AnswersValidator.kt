/*
 * Returns true only when each answer's length equals its question's answerLength.
 */
package login2

import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersEntity

class AnswersValidator : AnswerValidator {

    override fun allAnswersCorrect(
        questionAndAnswers: List<VerifyAnswersEntity>
    ): Boolean {
        val compliesAnswerCriteria = questionAndAnswers.map { (_, question, answer) ->
            answer.length == question.answerLength
        }
        // An empty list contains no false, so it counts as all correct.
        return !compliesAnswerCriteria.contains(false)
    }
}
