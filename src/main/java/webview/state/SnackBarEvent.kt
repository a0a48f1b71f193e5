/*
 * Describes snackbar states: hidden, dismissed, or shown with a message, an optional button action
 * and a display period.
 */
package webview.state

sealed class SnackBarEvent {
    object Hidden : SnackBarEvent()
    data class ShowSnackBar(
        val message: String,
        val buttonTitle: String?,
        val action: (() -> Unit)?,
        val displayPeriod: Long = 9000L
    ) : SnackBarEvent()
    object Dismiss : SnackBarEvent()
}
