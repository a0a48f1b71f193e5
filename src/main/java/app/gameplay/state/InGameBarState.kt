/*
 * Flags and button states for the in-game bar, plus a currency ISO code.
 */
package app.gameplay.state

/**
 * Compliance and community buttons have their own state types; community visibility also has a
 * separate boolean.
 */
data class InGameBarState(
    val homeEnabled: Boolean,
    val inGameNavEnabled: Boolean,
    val complianceButtonState: ComplianceButtonState,
    val gameHistoryRequired: Boolean,
    val gameHistoryEnabled: Boolean,
    val communityButtonState: CommunityButtonState,
    val shouldShowCommunityButton: Boolean,
    val operatorBarEnabled: Boolean,
    val currencyIso: String
)
