/*
 * Collects registration form values into one map keyed by field key and validates form components
 * against rules chosen by the current locale. verifyComponentList sends each FormField through
 * verifyComponent, which dispatches on its type to string, address, password, switcher, checkbox,
 * radio, country or dropdown handling. Most branches write a value into the shared fieldValues
 * map, and cross-field rules read that map, so values stored by earlier components are visible to
 * later ones. String fields that pass their local rules then get a remote email or username check.
 * replacePlaceholders reads the same map, so components must be verified before a request body is
 * built.
 */
package com.velnedex.ballybet.features.registration.presentation.viewmodel.manager.registration

import dates.RegistrationDateHelper
import app.form.fields.FormField
import app.state3.CountrySelectedManager
import app.validation.FieldValidator
import app.validation2.CheckboxFieldState
import app.validation2.OptionFieldState
import app.validation2.PasswordFieldState
import app.validation2.SwitcherFieldState
import app.validation2.ValidatedField
import contracts.VerifyEmailContract
import contracts.VerifyUsernameContract
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class RegistrationManager(
    private val verifyEmailUseCase: VerifyEmailContract,
    private val verifyUsernameUseCase: VerifyUsernameContract,
    registrationDateHelper: RegistrationDateHelper,
    private val fieldInputValidator: FieldValidator,
    private val countrySelectedManager: CountrySelectedManager,
) : manager.RegistrationManager {

    /**
     * Insertion-ordered, so replacePlaceholders substitutes keys in the order they were first
     * stored; storing a key again keeps its original position.
     */
    private val fieldValues = linkedMapOf<String, String>()

    /** Returns the stored value for [fieldKey], or an empty string */
    override fun getFieldValue(fieldKey: String): String {
        return fieldValues[fieldKey] ?: ""
    }

    override fun storeComponentValue(component: FormField.RadioButtonComponent) {
        fieldValues[component.fieldKey] = component.optionState.value.value
    }

    override fun recordCountry(component: OptionFieldState) {
        val countryIso: String = component.optionState.value.value
        // The code "UK" is stored as "GB" and every other code is stored unchanged.
        when (countryIso) {
            "UK" -> {
                fieldValues[component.fieldKey] = "GB"
            }

            else -> {
                fieldValues[component.fieldKey] = countryIso
            }
        }
    }

    // verifyComponentList - Validate every component and return whether all of them passed
    override suspend fun verifyComponentList(components: ArrayList<FormField>): Boolean {
        // Every component is verified even after one fails, so all field errors are set in a
        // single pass; an empty list returns true.
        var hasErrors = false
        components.forEach { component ->
            val isValid = verifyComponent(component)
            if (!isValid) {
                hasErrors = true
            }
        }
        return !hasErrors
    }

    override suspend fun verifyStringField(component: ValidatedField): Boolean {
        when (component) {
            is FormField.AddressFinderComponent -> {
                // The error is cleared first so a stale message does not remain; rules are applied
                // and the value stored only when the finder input is empty.
                component.error.value = ""
                if (component.input.value.text.isEmpty()) {
                    updateFieldError(component)
                }
            }

            is FormField.DateOfBirthField -> {

                val currentDate: String = component.input.value.text
                // Input is expected as ddMMyyyy digits
                val dateOfBirth = if (currentDate.length == 8) {
                    val day = currentDate.substring(0, 2)
                    val month = currentDate.substring(2, 4)
                    val year = currentDate.substring(4, 8)
                    val formattedDate = "$day/$month/$year"
                    val isDateValid = component.dateRegex.matches(formattedDate)
                    if (isDateValid) formattedDate else null
                } else null

                // The first failing validation rule supplies the error message
                val rules = component.validationRules.validationMap[countrySelectedManager.getCurrentLocale()]
                // With no rules for the current locale the error is set to an empty string.
                val error =
                    rules?.firstOrNull { !fieldInputValidator.checkAge(dateOfBirth, it) }?.message
                component.setErrorMessage(error ?: "")

                if (dateOfBirth != null) {
                    // Example: "01/02/1990" is stored as "1990-02-01"; when the date is null the
                    // map keeps whatever value it had before.
                    val localDate = LocalDate.parse(
                        dateOfBirth,
                        DateTimeFormatter.ofPattern("dd/MM/yyyy")
                    )
                    fieldValues[component.fieldKey] =
                        localDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                }
            }

            else -> {
                // Generic string validation
                updateFieldError(component)
            }
        }
        // Trigger side effects (email/username checks)

        if (component.isValid()) {
            // Remote checks run only after local rules pass, and isValid is read again afterwards
            // so an error set remotely is reflected in the result.
            handleRemoteVerification(component)
        }
        return component.isValid()
    }

    override fun replacePlaceholders(requestBody: String): String {
        var processed = requestBody
        fieldValues.forEach { (fieldKey, value) ->
            processed = processed.replace("{$fieldKey}", value)
        }
        return processed
    }

    private fun updateFieldError(component: ValidatedField) {
        val fieldValue = component.input.value.text
        val rules =
            component.validationRules.validationMap[countrySelectedManager.getCurrentLocale()]
        // Only the first failing rule's message is shown; the raw input is stored even when a rule
        // fails.
        val error =
            rules?.firstOrNull { !fieldInputValidator.checkFieldRule(fieldValue, it, fieldValues) }?.message
        component.setErrorMessage(error ?: "")
        fieldValues[component.fieldKey] = fieldValue
    }

    private suspend fun handleRemoteVerification(component: ValidatedField) {
        when (component) {
            is FormField.EmailField -> {
                val emailValue = component.input.value.text
                val emailValid = verifyEmailUseCase(emailValue)
                // A false result from the email check sets the jurisdiction-specific error for the
                // current locale.
                if (!emailValid) {
                    component.updateErrorForJurisdiction(countrySelectedManager.getCurrentLocale())
                }
            }

            is FormField.UsernameField -> {
                handleUsernameVerification(component)
            }
        }
    }

    private suspend fun handleUsernameVerification(component: FormField.UsernameField) {
        val usernameVerificationResult =
            verifyUsernameUseCase(component.input.value.text)
        // A null verification result leaves the field untouched; for an existing username the old
        // suggestions are cleared before the new ones are added, so only the latest set is shown.
        usernameVerificationResult?.let {
            if (it.existing) {
                component.suggestions.clear()
                component.updateErrorForJurisdiction(
                    countrySelectedManager.getCurrentLocale()
                )
                component.suggestions.addAll(it.suggestions)
            }
        }
    }

    private suspend fun verifyAddressComponent(component: FormField.AddressComponent): Boolean {
        // Without a finder component the address counts as valid.
        return if (!component.manualEntryVisible.value) {
            // Finder mode: validate the finder field and report the address as not yet complete
            val finderComp =
                component.finderComponents.filterIsInstance<FormField.AddressFinderComponent>()
                    .firstOrNull()
            if (finderComp != null) {
                updateFieldError(finderComp)
                false
            } else true
        } else {
            // Manual mode: check ALL children and return error if any field fails
            var allValid = true
            // Every manual child is verified without stopping early, so each one gets its own
            // error state.
            component.manualComponents.forEach { comp ->
                val isValid = verifyComponent(comp)
                if (!isValid) {
                    allValid = false
                }
            }
            allValid
        }
    }


    override fun validateComponent(component: PasswordFieldState): Boolean {
        // Errors are cleared so the list holds only the rules failing for the current input.
        component.errors.clear()
        val validationRules =
            component.validationRules[countrySelectedManager.getCurrentLocale()]
        // Each rule's own valid flag is updated, and the rule itself is recorded in errors when it
        // fails.
        validationRules?.forEach { (regex, valid) ->
            valid.value = fieldInputValidator.checkFieldRule(
                component.input.value.text,
                regex,
                fieldValues
            )

            if (!valid.value) {
                component.errors.add(regex)
            }
        }
        fieldValues[component.fieldKey] = component.input.value.text
        return component.errors.isEmpty()
    }

    private suspend fun verifyComponent(component: FormField): Boolean {
        when (component) {
            is ValidatedField -> {
                return verifyStringField(component)
            }

            is FormField.AddressComponent -> {
                return verifyAddressComponent(component)
            }

            is PasswordFieldState -> {
                return validateComponent(component)
            }

            is SwitcherFieldState -> {
                val selectedOptions =
                    component.options.filter { it.checked.value }
                val selectedValues =
                    selectedOptions.map { it.value }
                // Stored as the list's string form, for example "[a, b]", or "[]" when nothing is
                // checked; this branch always passes.
                fieldValues[component.fieldKey] = selectedValues.toString()
                return true
            }

            is CheckboxFieldState -> {
                // The first locale rule whose required check fails supplies the message; the
                // boolean is stored as its string form, such as "true".
                val error =
                    component.validationRules.validationMap[countrySelectedManager.getCurrentLocale()]?.firstOrNull { !fieldInputValidator.checkRequired(component.input.value, it) }?.message
                component.setErrorMessage(error ?: "")
                fieldValues[component.fieldKey] =
                    component.input.value.toString()
                return component.isValid()
            }

            is FormField.RadioButtonComponent -> {
                storeComponentValue(component)
                return true
            }

            is FormField.CountryDropDownComponent -> {
                // Routed through recordCountry so the UK-to-GB mapping applies.
                recordCountry(component.dropDownComponent)
                return true
            }

            is FormField.DropDownComponent -> {
                fieldValues[component.fieldKey] =
                    component.optionState.value.value
                return true
            }

            else -> {
                // Any other component type passes without validation and stores no value.
                return true
            }
        }
    }
}
