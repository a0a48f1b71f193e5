/*
 * Session reminder alert content with optional body lines and an optional secondary button beside
 * the required primary one.
 */
package app.session.reminder

data class SessionReminderViewData(
    val headerTitle: String,
    val headerImage: String,
    val subTitle: List<String>,
    val showDivider: Boolean,
    val content: List<String>?,
    val primaryButton: AlertButtonViewData,
    val secondaryButton: AlertButtonViewData?,
)
