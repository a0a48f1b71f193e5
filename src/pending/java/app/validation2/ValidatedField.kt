package app.validation2

import validation.FieldErrorHolder
import validation.ValidatedInput
import androidx.compose.ui.text.input.TextFieldValue
import com.velnedex.ballybet.features.registration_contract.model.validation.FieldValidationRuleType

interface ValidatedField :
    ValidatedInput<TextFieldValue>,
    FieldErrorHolder {
    fun clearValue() {
        // Only the text is emptied; other TextFieldValue properties come from the copy.
        valueState().value = valueState().value.copy(text = "")
    }

    fun setError(
        newErrorValue: String
    ) {
        error.value = newErrorValue
    }

    fun setValue(
        newValue: TextFieldValue
    ) {
        valueState().value = newValue
    }

    fun updateErrorForJurisdiction(
        jurisdiction: String
    ) {
        // An unknown jurisdiction or one with no Verification rule clears the error to an empty
        // string.
        error.value = validationRules()
            .rulesByJurisdiction[jurisdiction]
            ?.firstOrNull { it.type == FieldValidationRuleType.Verification }
            ?.message
            ?: ""
    }
}
