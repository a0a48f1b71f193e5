/*
 * Holds one question with its answer text.
 */
package com.velnedex.core.legacy.network.model

class QuestionAnswer(
    val answer: String,
    val question: String
)
