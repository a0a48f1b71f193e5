/*
 * Checks the registration field validator's rules: required, pattern, equal-to-another-field, none
 * and the age limits. Each rule is built with the same error text, and field values come from a
 * map keyed by field name.
 */
package app.validation

import com.velnedex.ballybet.features.registration_contract.model.validation.FieldValidationRuleType
import dates.RegistrationDateHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import validation.FieldValidationRule
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class RegistrationFieldValidatorTest {
    private val validator: FieldValidator = RegistrationFieldValidator(RegistrationDateHelper())
    private fun rule(type: FieldValidationRuleType, value: Any?) = FieldValidationRule(type, value, "error")

    @Test
    fun requiredAndPatternRulesRejectBadText() {
        val required = rule(FieldValidationRuleType.Required, true)
        // A single space fails Required, so blank text counts as empty.
        assertFalse(validator.checkFieldRule(" ", required, linkedMapOf()))
        assertTrue(validator.checkFieldRule("ann", required, linkedMapOf()))
        // "ab1" fails even though "ab" matches, so the whole text must match the pattern.
        assertFalse(validator.checkFieldRule("ab1", rule(FieldValidationRuleType.RegularExpression, "[a-z]+"), linkedMapOf()))
        // The EqualTo value names another field; "annsmith1" differs from the "username" field's
        // "ann", so the check fails.
        assertFalse(
            validator.checkFieldRule("annsmith1", rule(FieldValidationRuleType.EqualTo, "username"), linkedMapOf("username" to "ann")),
        )
        // checkRequired takes a Boolean directly; false fails and true passes.
        assertFalse(validator.checkRequired(false, required))
        assertTrue(validator.checkRequired(true, required))
    }

    @Test
    fun ruleOfTypeNonePasses() = assertTrue(validator.checkFieldRule("ann", rule(FieldValidationRuleType.None, null), linkedMapOf()))

    @Test
    fun ageRulesUseWholeYears() {
        val format = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        // A date exactly 18 years before today gives an age of exactly 18.
        val justEighteen = LocalDate.now().minusYears(18).format(format)
        // One day later the person is 17 years and 364 days old, which must fail an 18 minimum
        // because age counts only whole years.
        val dayShort = LocalDate.now().minusYears(18).plusDays(1).format(format)
        val minimum = rule(FieldValidationRuleType.MinimumAge, 18.0)
        assertTrue(validator.checkAge(justEighteen, minimum))
        assertFalse(validator.checkAge(dayShort, minimum))
        // A missing date always fails the age rule.
        assertFalse(validator.checkAge(null, minimum))
        // An 18-year-old fails a maximum age of 17.
        assertFalse(validator.checkAge(justEighteen, rule(FieldValidationRuleType.MaximumAge, 17.0)))
    }
}
