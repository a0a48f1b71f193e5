package com.velnedex.ballybet.features.registration_contract.model.validation

/**
 * The kinds of rule the registration form config gives a field.
 */
enum class FieldValidationRuleType {
    Required,
    MinimumAge,
    MaximumAge,
    RegularExpression,
    EqualTo,
    Verification,
    None,
}
