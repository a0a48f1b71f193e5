/*
 * Checks registration form values against validation rules. Each method acts on only the rule
 * types that concern it and lets every other type pass. Ages are counted in whole years from a
 * dd/MM/yyyy birth date up to today.
 */
package app.validation

import com.velnedex.ballybet.features.registration_contract.model.validation.FieldValidationRuleType
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import dates.RegistrationDateHelper
import validation.FieldValidationRule

internal class RegistrationFieldValidator(
    private val registrationDateHelper: RegistrationDateHelper,
) : FieldValidator {

    override fun checkRequired(
        isControlAutoChecked: Boolean,
        rule: FieldValidationRule,
    ): Boolean {
        // A Required rule whose value is true passes only when the control is auto-checked; a
        // false or non-boolean rule value passes.
        return when (rule.type) {
            FieldValidationRuleType.Required ->
                isControlAutoChecked || (rule.value as? Boolean != true)
            else -> true
        }
    }

    override fun checkAge(
        dateOfBirth: String?,
        rule: FieldValidationRule,
    ): Boolean {
        // Only whole years count, so someone aged 17 years and 11 months yields 17.0. Text that
        // does not fit dd/MM/yyyy makes LocalDate.parse throw rather than fail the rule.
        val dob = dateOfBirth?.let { date ->
            Period
                .between(LocalDate.parse(date, DateTimeFormatter.ofPattern(DATE_FORMAT)), LocalDate.now())
                .years
                .toDouble()
        }
        return when (rule.type) {
            // A missing birth date counts as age 0.0, so it fails a minimum of 18.0. A rule value
            // that is not a Double passes.
            FieldValidationRuleType.MinimumAge -> (rule.value as? Double)?.let { (dob ?: 0.0) >= it } ?: true
            // A missing birth date becomes Double.MAX_VALUE, so it fails any smaller maximum.
            FieldValidationRuleType.MaximumAge -> (rule.value as? Double)?.let { (dob ?: Double.MAX_VALUE) <= it } ?: true
            FieldValidationRuleType.Required -> dob != null
            else -> true
        }
    }

    override fun checkFieldRule(
        value: String,
        rule: FieldValidationRule,
        fieldValues: LinkedHashMap<String, String>,
    ): Boolean {
        return when (rule.type) {
            // When the rule value is true, whitespace-only text such as "  " fails; any other rule
            // value passes.
            FieldValidationRuleType.Required -> (rule.value as? Boolean != true) || value.isNotBlank()
            // The pattern must match the whole value: [0-9]+ passes "123" but fails "12a". A
            // missing or non-string pattern passes.
            FieldValidationRuleType.RegularExpression -> (rule.value as? String)?.toRegex()?.matches(value) ?: true
            // Passes only when the value equals the named field's text. An unknown field
            // passes.
            FieldValidationRuleType.EqualTo -> (rule.value as? String)?.let { fieldName -> fieldValues[fieldName] }?.let { value == it } ?: true
            // A rule of type None sets no constraint, so it always passes.
            FieldValidationRuleType.None -> true
            else -> true
        }
    }

    private companion object {
        private const val DATE_FORMAT = "dd/MM/yyyy"
    }
}
