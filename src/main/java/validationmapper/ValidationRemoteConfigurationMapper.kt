package validationmapper

import validation.FieldValidationRule
import validation.ValidationRule

/** Turns one jurisdiction's validation rules into each validation key's rules, messages localised. */
interface ValidationRemoteConfigurationMapper {
    fun create(rules: Array<ValidationRule>, localised: Map<String, String>): Map<String, List<FieldValidationRule>>
}
