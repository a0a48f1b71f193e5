/*
 * Holds the title text a registration screen shows on its action button.
 */
package app.form.fields

data class RegistrationActionButton(
    val title: String,
)
