package app.config

/**
 * The help links the payments-lobby micro-app opens (OSNDL information, confirm my details, the
 * support ticket form and chat); a missing link falls back to the help centre.
 */
interface AuthProvider {
    val osndlInfoUrl: String?
    val confirmMyDetailsUrl: String?
    val ticketFormUrl: String?
    val supportChatUrl: String?
}
