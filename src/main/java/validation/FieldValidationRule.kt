/*
 * Holds one validation rule for a form field: its type, an untyped parameter value and an optional
 * message.
 */
package validation

import com.velnedex.ballybet.features.registration_contract.model.validation.FieldValidationRuleType

data class FieldValidationRule(
    val type: FieldValidationRuleType,
    val value: Any?,
    val message: String?
)
