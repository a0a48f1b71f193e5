package settings.state

/** What the account settings menu asks of its view model. */
interface AccountSettingsActions {
    fun onOddsFormatSelectionChanged(value: String)
}
