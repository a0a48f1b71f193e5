package manager

import app.form.fields.FormField
import app.validation2.OptionFieldState
import app.validation2.PasswordFieldState
import app.validation2.ValidatedField

/**
 * Checks the registration form's fields, keeps their values and fills the submit body with them
 * (the presentation layer's RegistrationManager).
 */
interface RegistrationManager {
    fun getFieldValue(fieldKey: String): String

    fun storeComponentValue(component: FormField.RadioButtonComponent)

    fun recordCountry(component: OptionFieldState)

    suspend fun verifyComponentList(components: ArrayList<FormField>): Boolean

    suspend fun verifyStringField(component: ValidatedField): Boolean

    fun replacePlaceholders(requestBody: String): String

    fun validateComponent(component: PasswordFieldState): Boolean
}
