/*
 * Defines a text field that pairs a TextFieldValue input with an error value, with default setters
 * that write straight into those two holders.
 */
package app.validation2

import app.validation.FieldErrorHolder
import validation.ValidatedInput
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.velnedex.ballybet.features.registration_contract.model.validation.FieldValidationRuleType

interface ValidatedField :
    ValidatedInput<TextFieldValue>,
    FieldErrorHolder {
    var hasInteracted: Boolean

    fun setInputText(text: String)

    fun markInteracted()

    fun clearValue() {
        input.value = input.value.copy(text = "")
    }

    fun setError(
        newErrorValue: String
    ) {
        error.value = newErrorValue
    }

    fun setValue(
        newValue: TextFieldValue
    ) {
        input.value = newValue
    }

    fun updateErrorForJurisdiction(
        jurisdiction: String
    ) {
        // Shows the message of the first Verification rule for that jurisdiction; an unknown
        // jurisdiction or no such rule clears the error to an empty string.
        error.value = validationRules
            .validationMap[jurisdiction]
            ?.firstOrNull { it.type == FieldValidationRuleType.Verification }
            ?.message
            ?: ""
    }

    /** What every text field's setters do. */
    object ValidatedFieldDefaults {
        /**
         * Each helper goes through the field's own setter, so overrides of setError or setValue
         * still apply.
         */
        fun setErrorMessage(field: ValidatedField, message: String) = field.setError(message)

        /** Puts the text in and the cursor after it. */
        fun setInputText(field: ValidatedField, text: String) = field.setValue(TextFieldValue(text, TextRange(text.length)))

        fun setValue(field: ValidatedField, value: TextFieldValue) = field.setValue(value)
    }
}
