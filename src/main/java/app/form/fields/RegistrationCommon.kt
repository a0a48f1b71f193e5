/*
 * Holds a list of form fields, any of which may be null.
 */
package app.form.fields

data class RegistrationCommon(
    val components: ArrayList<FormField?>,
)
