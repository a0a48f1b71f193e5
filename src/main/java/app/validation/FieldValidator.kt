package app.validation

import validation.FieldValidationRule

/**
 * Checks one registration field against one of its rules (RegistrationFieldValidator).
 */
interface FieldValidator {
    fun checkRequired(isControlAutoChecked: Boolean, rule: FieldValidationRule): Boolean

    fun checkAge(dateOfBirth: String?, rule: FieldValidationRule): Boolean

    fun checkFieldRule(value: String, rule: FieldValidationRule, fieldValues: LinkedHashMap<String, String>): Boolean
}
