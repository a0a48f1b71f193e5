package validationmapping

import validation.FieldValidationRule
import validation.ValidationRule
import validationmapper.ValidationRemoteConfigurationMapper

/** A rule's message is a localisation key; a key with no string stays as it is. */
class ValidationRemoteConfigurationMapperImpl : ValidationRemoteConfigurationMapper {
    override fun create(rules: Array<ValidationRule>, localised: Map<String, String>): Map<String, List<FieldValidationRule>> =
        rules.associate { rule ->
            rule.name to rule.rules.map { it.copy(message = it.message?.let { key -> localised[key] ?: key }) }
        }
}
