package com.velnedex.ballybet.features.account.domain.entities

/**
 * The strong-auth answers for one verification.
 */
data class VerifyAnswersInputEntity(
    val verificationId: String,
    val answers: List<VerifyAnswersEntity>,
)

/**
 * One security question with the member's answer; the answer must be answerLength long.
 */
data class VerifyAnswersEntity(
    val index: Int,
    val question: SecurityQuestion,
    val answer: String,
)

data class SecurityQuestion(
    val text: String,
    val answerLength: Int,
)
