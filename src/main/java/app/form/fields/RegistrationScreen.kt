/*
 * Describes one registration screen: its id, action button, form fields and entry-component count.
 */
package app.form.fields

data class RegistrationScreen(
    val id: String,
    val actionButton: RegistrationActionButton,
    val components: ArrayList<FormField>,
    val numberOfEntryComponents: Int,
)
