/*
 * Compliance button is either hidden or enabled with an icon URL.
 */
package app.gameplay.state

sealed class ComplianceButtonState {
    object Hidden : ComplianceButtonState()
    data class Enabled(val iconUrl: String) : ComplianceButtonState()
}
