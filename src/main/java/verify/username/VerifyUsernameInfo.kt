/*
 * Carries an existence flag for a username plus suggested alternative strings.
 */
package verify.username

data class VerifyUsernameInfo(
    val existing: Boolean,
    val suggestions: List<String>
)
