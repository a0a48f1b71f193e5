/*
 * Result of a submission as a success flag and an error message, both nullable.
 */
package app.gameplay.state

data class SubmissionState(
    val isSubmissionSuccess: Boolean? = null,
    val error: String? = null
)
