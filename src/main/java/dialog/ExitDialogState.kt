package dialog

/** The registration screen's dialog: none, the exit confirmation, or the registration-failed prompt. */
sealed class ExitDialogState {
    data object Hidden : ExitDialogState()
    data object ConfirmExit : ExitDialogState()
    data object FailedPrompt : ExitDialogState()
}
