package com.velnedex.core.legacy.network.model

/**
 * Both answers and verificationId are required, though answers may be empty.
 */
class LoginVerifyAnswerRequest(
    val answers: List<QuestionAnswer>,
    val verificationId: String
)
