package cookies

/**
 * One row of the manage-cookies dialog: an always-active category shows no switch, the others a
 * switch showing enabled.
 */
data class CookieCategory(
    val name: String,
    val description: String,
    val enabled: Boolean,
    val alwaysActive: Boolean,
)
