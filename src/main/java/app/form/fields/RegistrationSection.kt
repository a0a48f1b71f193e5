/*
 * Describes a registration section by id and title, with an optional icon path.
 */
package app.form.fields

data class RegistrationSection(
    val id: String,
    val title: String,
    val iconPath: String?,
)
