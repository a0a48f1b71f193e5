/*
 * Holds validation rules keyed by string, with each key mapping to a list of FieldValidationRule.
 */
package validation

data class ValidationMap(
    val validationMap: Map<String, List<FieldValidationRule>>
)
