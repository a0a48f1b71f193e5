/*
 * Session-limit flag, dialog type and submission result, all defaulting to null.
 */
package app.gameplay.state

data class SpanishSessionLimitState(
    val showSpanishSessionLimit: Boolean? = null,
    val sessionLimitType: DialogState? = null,
    val submissionState: SubmissionState? = null
)
