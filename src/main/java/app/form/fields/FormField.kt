package app.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import app.address.AddressLink
import app.offercode.OfferCodeState
import app.options.FieldOption
import app.options.SwitcherOption
import app.validation.FieldErrorHolder
import app.validation2.CheckboxFieldState
import app.validation2.OptionFieldState
import app.validation2.PasswordFieldState
import app.validation2.SwitcherFieldState
import app.validation2.ValidatedField
import validation.FieldValidationRule
import validation.ValidationMap

/**
 * Sealed root of every element a form can hold, including display-only items such as text, buttons
 * and footers. A `when` expression over FormField without an `else` must list every subtype here,
 * so adding one makes such expressions fail to compile until they handle it.
 */
sealed class FormField {

    /**
     * copy() on this data class is shallow. A copy keeps the same input and error MutableState
     * objects, so writing to a copy's input also changes the original. hasInteracted is a
     * constructor property, so it takes part in equals and hashCode.
     */
    data class GenericTextField(
        val label: String?,
        val optionalLabel: String?,
        override var hasInteracted: Boolean = false,  // Tracks if the user has interacted
        override val fieldKey: String,                       // Unique key for this field
        override val validationRules: ValidationMap,         // Rules for validation
        override val input: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue("")), // User input
        override val error: MutableState<String> = mutableStateOf(""),           // Error message
    ) : FormField(), ValidatedField {
        /**
         * Set an error message for this field.
         */
        override fun setErrorMessage(message: String) {
            // Every text-based field routes through ValidatedFieldDefaults, so a change there
            // applies to all of them at once.
            ValidatedField.ValidatedFieldDefaults.setErrorMessage(this, message)
        }

        /**
         * Update the input text for this field.
         */
        override fun setInputText(text: String) {
            ValidatedField.ValidatedFieldDefaults.setInputText(this, text)
        }

        /**
         * Set the value for this field, ensuring it is of the expected type.
         *
         * @param value The new value for the field.
         * @throws ClassCastException If the provided value is not a TextFieldValue.
         */
        override fun setValue(value: Any?) {
            // The cast fails for any value that is not a TextFieldValue, null included. The
            // failure happens before the shared setter runs, so the field is left unchanged.
            ValidatedField.ValidatedFieldDefaults.setValue(this, value as TextFieldValue)
        }

        /**
         * Validate the field's current input.
         */
        override fun validate() {
            FieldErrorHolder.FieldValidation.validate(this)
        }

        /**
         * Mark this field as interacted.
         */
        override fun markInteracted() {
            // hasInteracted is a plain var, not snapshot state, so setting it does not by itself
            // trigger recomposition. Because it is part of equals and hashCode, setting it changes
            // the hash of an instance already used as a key in a hash-based set or map.
            hasInteracted = true
        }

        /**
         * Check if the field is currently valid.
         *
         * @return True if the field is valid, false otherwise.
         */
        override fun isValid(): Boolean {
            return FieldErrorHolder.FieldValidation.isValid(this)
        }
    }//end

    /**
     * verificationInfo starts as null and isCodeBeingVerified starts as false. Both are state, so
     * readers in composition see their changes. isPromoEnabled and isRafEnabled are fixed at
     * construction.
     */
    data class OfferCodeComponent(
        val label: String?,
        val applyLabel: String,
        val optionalLabel: String,
        val removeLabel: String,
        val collapsedLabel: String,
        val isCodeBeingVerified: MutableState<Boolean> = mutableStateOf(false),
        val verificationInfo: MutableState<OfferCodeState?> = mutableStateOf(null),
        val isPromoEnabled: Boolean,
        val isRafEnabled: Boolean,
        override var hasInteracted: Boolean = false,  // Tracks if the user has interacted
        override val fieldKey: String,                       // Unique key for this field
        override val validationRules: ValidationMap,         // Rules for validation
        override val input: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue("")), // User input
        override val error: MutableState<String> = mutableStateOf(""),           // Error message
    ) : FormField(), ValidatedField {
        /**
         * Set an error message for this field.
         */
        override fun setErrorMessage(message: String) {
            ValidatedField.ValidatedFieldDefaults.setErrorMessage(this, message)
        }

        /**
         * Update the input text for this field.
         */
        override fun setInputText(text: String) {
            ValidatedField.ValidatedFieldDefaults.setInputText(this, text)
        }

        /**
         * Set the value for this field, ensuring it is of the expected type.
         *
         * @param value The new value for the field.
         * @throws ClassCastException If the provided value is not a TextFieldValue.
         */
        override fun setValue(value: Any?) {
            ValidatedField.ValidatedFieldDefaults.setValue(this, value as TextFieldValue)
        }

        /**
         * Validate the field's current input.
         */
        override fun validate() {
            FieldErrorHolder.FieldValidation.validate(this)
        }

        /**
         * Mark this field as interacted.
         */
        override fun markInteracted() {
            hasInteracted = true
        }

        /**
         * Check if the field is currently valid.
         *
         * @return True if the field is valid, false otherwise.
         */
        override fun isValid(): Boolean {
            return FieldErrorHolder.FieldValidation.isValid(this)
        }
    }//end

    /**
     * This type has no input, error or validation rules. It is built only from its key, its
     * options and selectAllEnabled.
     */
    data class SwitcherField(
        val selectAllEnabled: Boolean,
        override val fieldKey: String,
        override val options: List<SwitcherOption>,
    ) : FormField(), SwitcherFieldState


    data class PhoneNumberField(
        val label: String?,
        override var hasInteracted: Boolean = false,  // Tracks user interaction
        override val fieldKey: String,               // Unique identifier
        override val validationRules: ValidationMap, // Validation rules
        override val input: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue("")), // User input
        override val error: MutableState<String> = mutableStateOf(""),     // Error message
    ) : FormField(), ValidatedField {

        /**
         * Set an error message for the field.
         */
        override fun setErrorMessage(message: String) {
            ValidatedField.ValidatedFieldDefaults.setErrorMessage(this, message)
        }

        /**
         * Update the input text for the field.
         */
        override fun setInputText(text: String) {
            ValidatedField.ValidatedFieldDefaults.setInputText(this, text)
        }

        /**
         * Set the value for this field, ensuring it is of the expected type.
         *
         * @param value The new value for the field.
         * @throws ClassCastException If the provided value is not a TextFieldValue.
         */
        override fun setValue(value: Any?) {
            ValidatedField.ValidatedFieldDefaults.setValue(this, value as TextFieldValue)
        }

        /**
         * Validate the field's current input.
         */
        override fun validate() {
            FieldErrorHolder.FieldValidation.validate(this)
        }

        /**
         * Mark this field as interacted.
         */
        override fun markInteracted() {
            hasInteracted = true
        }

        /**
         * Check if the field is currently valid.
         *
         * @return True if the field is valid, false otherwise.
         */
        override fun isValid(): Boolean {
            return FieldErrorHolder.FieldValidation.isValid(this)
        }
    }//end

    data class EmailField(
        val label: String?,
        val potentialDomainSuggestions: List<String>,
        override var hasInteracted: Boolean = false,  // Tracks if the user has interacted
        override val fieldKey: String,                       // Unique key for this field
        override val validationRules: ValidationMap,         // Rules for validation
        override val input: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue("")), // User input
        override val error: MutableState<String> = mutableStateOf(""),           // Error message
    ) : FormField(), ValidatedField {

        /**
         * Retrieves all the potential domain suggestions matching the email input field
         */
        fun getMatchingDomainSuggestions(): ArrayList<String> {
            // Only the text after the first '@' is matched, and it is lowercased first. With no
            // '@' at all, substringAfter returns the whole input, so "gmail" is matched as if it
            // were a domain. With nothing after the '@', as in "jo@", the fragment is empty and
            // every non-empty suggestion is returned.
            val domainInput = input.value.text.lowercase().substringAfter('@')

            val matchingDomain = ArrayList<String>()
            potentialDomainSuggestions.forEach {
                // This is a case-sensitive substring test anywhere in the suggestion, not a prefix
                // test. For input "jo@ail", both "gmail.com" and "hotmail.com" match. Suggestions
                // are not lowercased, so one stored with capitals never matches. A suggestion
                // equal to the typed domain is left out, so a fully typed domain yields no
                // suggestions.
                if (it.contains(domainInput) && (it != domainInput)) {
                    matchingDomain.add(it)
                }
            }
            // A new list is built on each call, in the order of potentialDomainSuggestions. An
            // empty list means there is nothing to offer.
            return matchingDomain
        }


        /**
         * Set an error message for this field.
         */
        override fun setErrorMessage(message: String) {
            ValidatedField.ValidatedFieldDefaults.setErrorMessage(this, message)
        }

        /**
         * Update the input text for this field.
         */
        override fun setInputText(text: String) {
            ValidatedField.ValidatedFieldDefaults.setInputText(this, text)
        }

        /**
         * Set the value for this field, ensuring it is of the expected type.
         *
         * @param value The new value for the field.
         * @throws ClassCastException If the provided value is not a TextFieldValue.
         */
        override fun setValue(value: Any?) {
            ValidatedField.ValidatedFieldDefaults.setValue(this, value as TextFieldValue)
        }

        /**
         * Validate the field's current input.
         */
        override fun validate() {
            FieldErrorHolder.FieldValidation.validate(this)
        }

        /**
         * Mark this field as interacted.
         */
        override fun markInteracted() {
            hasInteracted = true
        }

        /**
         * Check if the field is currently valid.
         *
         * @return True if the field is valid, false otherwise.
         */
        override fun isValid(): Boolean {
            return FieldErrorHolder.FieldValidation.isValid(this)
        }
    }//end


    /**
     * Unlike the text fields, hasInteracted here is a val fixed at construction, and input holds a
     * Boolean instead of a TextFieldValue. setErrorMessage writes error directly rather than going
     * through ValidatedFieldDefaults.
     */
    data class GenericCheckboxField(
        val label: String?,
        val hasInteracted: Boolean = false,
        override val fieldKey: String,
        override val validationRules: ValidationMap,
        override val input: MutableState<Boolean> = mutableStateOf(false), // Tracks checkbox state
        override val error: MutableState<String> = mutableStateOf(""),   // Error message state
    ) : FormField(), CheckboxFieldState {

        /**
         * Sets the error message for the checkbox field.
         *
         * @param newErrorValue The error message to set.
         */
        override fun setErrorMessage(newErrorValue: String) {
            error.value = newErrorValue
        }

        /**
         * Validates the checkbox field's current state.
         */
        override fun validate() {
            // Validation is not yet implemented for this field.
        }

        /**
         * Checks if the checkbox field is valid.
         *
         * @return True if the field is valid, false otherwise.
         */
        override fun isValid(): Boolean {
            return FieldErrorHolder.FieldValidation.isValid(this)
        }

        /**
         * Sets the value for the checkbox field.
         * @param value The input value for the checkbox field, either `true` or `false`.
         */
        override fun setValue(value: Any?) {
            // A null or non-Boolean value fails this cast and leaves input untouched.
            val currentValue = value as Boolean
            input.value = currentValue
        }
    }//end


    data class PostCodeField(
        val labelMap: Map<String, String>,
        val optionalLabel: String?,
        override var hasInteracted: Boolean = false,  // Tracks if the user has interacted
        override val fieldKey: String,                       // Unique key for this field
        override val validationRules: ValidationMap,         // Rules for validation
        override val input: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue("")), // User input
        override val error: MutableState<String> = mutableStateOf(""),           // Error message
    ) : FormField(), ValidatedField {

        /**
         * Set an error message for this field.
         */
        override fun setErrorMessage(message: String) {
            ValidatedField.ValidatedFieldDefaults.setErrorMessage(this, message)
        }

        /**
         * Update the input text for this field.
         */
        override fun setInputText(text: String) {
            ValidatedField.ValidatedFieldDefaults.setInputText(this, text)
        }

        /**
         * Set the value for this field, ensuring it is of the expected type.
         *
         * @param value The new value for the field.
         * @throws ClassCastException If the provided value is not a TextFieldValue.
         */
        override fun setValue(value: Any?) {
            ValidatedField.ValidatedFieldDefaults.setValue(this, value as TextFieldValue)
        }

        /**
         * Validate the field's current input.
         */
        override fun validate() {
            FieldErrorHolder.FieldValidation.validate(this)
        }

        /**
         * Mark this field as interacted.
         */
        override fun markInteracted() {
            hasInteracted = true
        }

        /**
         * Check if the field is currently valid.
         *
         * @return True if the field is valid, false otherwise.
         */
        override fun isValid(): Boolean {
            return FieldErrorHolder.FieldValidation.isValid(this)
        }
    }//end


    /**
     * optionState starts as a FieldOption with all three values empty unless one is passed in.
     * radioOptions groups option lists under String keys, and options defaults to an empty list.
     */
    data class RadioButtonComponent(
        val label: String?,
        val validationRules: ValidationMap,
        val radioOptions: Map<String, List<FieldOption>>,
        override val fieldKey: String,
        val options: List<FieldOption> = emptyList(),    // Defaults to an empty list
        override val optionState: MutableState<FieldOption> = mutableStateOf(FieldOption("", "", "")),
    ) :
        FormField(), OptionFieldState {

    } //end


    /**
     * This wraps a DropDownComponent rather than implementing OptionFieldState itself, so its
     * selected option lives in dropDownComponent.optionState.
     */
    data class CountryDropDownComponent(
        val dropDownComponent: DropDownComponent
    ) : FormField() //end

    data class ButtonPickerField(
        val label: String?,
        val options: List<FieldOption>,
        override var hasInteracted: Boolean = false,  // Tracks if the user has interacted
        override val fieldKey: String,
        override val validationRules: ValidationMap,         // Rules for validation
        override val input: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue("")), // User input
        override val error: MutableState<String> = mutableStateOf(""),           // Error message
    ) : FormField(), ValidatedField {
        /**
         * Set an error message for this field.
         */
        override fun setErrorMessage(message: String) {
            ValidatedField.ValidatedFieldDefaults.setErrorMessage(this, message)
        }

        /**
         * Update the input text for this field.
         */
        override fun setInputText(text: String) {
            ValidatedField.ValidatedFieldDefaults.setInputText(this, text)
        }

        /**
         * Set the value for this field, ensuring it is of the expected type.
         *
         * @param value The new value for the field.
         * @throws ClassCastException If the provided value is not a TextFieldValue.
         */
        override fun setValue(value: Any?) {
            ValidatedField.ValidatedFieldDefaults.setValue(this, value as TextFieldValue)
        }

        /**
         * Validate the field's current input.
         */
        override fun validate() {
            FieldErrorHolder.FieldValidation.validate(this)
        }

        /**
         * Mark this field as interacted.
         */
        override fun markInteracted() {
            hasInteracted = true
        }

        /**
         * Check if the field is currently valid.
         *
         * @return True if the field is valid, false otherwise.
         */
        override fun isValid(): Boolean {
            return FieldErrorHolder.FieldValidation.isValid(this)
        }
    }//end

    /**
     * dateRegex below requires DD/MM/YYYY with leading zeros: day 01–31, month 01–12, year
     * 1900–2099. "1/2/2000" and "01/02/2100" do not match. Each part is checked only against its
     * own range, so "31/02/2000" matches.
     */
    data class DateOfBirthField(
        val label: String?,
        override var hasInteracted: Boolean = false,  // Tracks if the user has interacted
        override val fieldKey: String,
        override val validationRules: ValidationMap,         // Rules for validation
        override val input: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue("")), // User input
        override val error: MutableState<String> = mutableStateOf(""),           // Error message
    ) : FormField(), ValidatedField {

        /**
         * Date of birth regex pattern in the format DD/MM/YYYY
         */
        val dateRegex = Regex("^(0[1-9]|[12][0-9]|3[01])/(0[1-9]|1[012])/(19|20)\\d\\d$")

        /**
         * Set an error message for this field.
         */
        override fun setErrorMessage(message: String) {
            ValidatedField.ValidatedFieldDefaults.setErrorMessage(this, message)
        }

        /**
         * Update the input text for this field.
         */
        override fun setInputText(text: String) {
            ValidatedField.ValidatedFieldDefaults.setInputText(this, text)
        }

        /**
         * Set the value for this field, ensuring it is of the expected type.
         *
         * @param value The new value for the field.
         * @throws ClassCastException If the provided value is not a TextFieldValue.
         */
        override fun setValue(value: Any?) {
            ValidatedField.ValidatedFieldDefaults.setValue(this, value as TextFieldValue)
        }

        /**
         * Validate the field's current input.
         */
        override fun validate() {
            FieldErrorHolder.FieldValidation.validate(this)
        }

        /**
         * Mark this field as interacted.
         */
        override fun markInteracted() {
            hasInteracted = true
        }

        /**
         * Check if the field is currently valid.
         *
         * @return True if the field is valid, false otherwise.
         */
        override fun isValid(): Boolean {
            return FieldErrorHolder.FieldValidation.isValid(this)
        }
    }//end

    /**
     * suggestions is a snapshot list and initialSuggestionLoaded starts as false. Both are
     * observed in composition, unlike hasInteracted.
     */
    data class UsernameField(
        val label: String?,
        val initialSuggestionLoaded: MutableState<Boolean> = mutableStateOf(false),
        val suggestions: SnapshotStateList<String> = mutableStateListOf(),
        override var hasInteracted: Boolean = false,  // Tracks if the user has interacted
        override val fieldKey: String,
        override val validationRules: ValidationMap,         // Rules for validation
        override val input: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue("")), // User input
        override val error: MutableState<String> = mutableStateOf(""),           // Error message
    ) : FormField(), ValidatedField {

        /**
         * Set an error message for this field.
         */
        override fun setErrorMessage(message: String) {
            ValidatedField.ValidatedFieldDefaults.setErrorMessage(this, message)
        }

        /**
         * Update the input text for this field.
         */
        override fun setInputText(text: String) {
            ValidatedField.ValidatedFieldDefaults.setInputText(this, text)
        }

        /**
         * Set the value for this field, ensuring it is of the expected type.
         *
         * @param value The new value for the field.
         * @throws ClassCastException If the provided value is not a TextFieldValue.
         */
        override fun setValue(value: Any?) {
            ValidatedField.ValidatedFieldDefaults.setValue(this, value as TextFieldValue)
        }

        /**
         * Validate the field's current input.
         */
        override fun validate() {
            FieldErrorHolder.FieldValidation.validate(this)
        }

        /**
         * Mark this field as interacted.
         */
        override fun markInteracted() {
            hasInteracted = true
        }

        /**
         * Check if the field is currently valid.
         *
         * @return True if the field is valid, false otherwise.
         */
        override fun isValid(): Boolean {
            return FieldErrorHolder.FieldValidation.isValid(this)
        }
    }//end

    /**
     * Unlike RadioButtonComponent, optionState has no default here, so the caller must supply the
     * initial option.
     */
    data class DropDownComponent(
        val label: String?,
        val placeHolder: String,
        val validationRules: ValidationMap,
        val options: List<FieldOption>,
        override val fieldKey: String,
        override val optionState: MutableState<FieldOption>
    ) : FormField(), OptionFieldState //end

    /**
     * fieldKey has a default here, unlike the other text fields, so instances built without one
     * all share the same key. addresses and nestedAddresses are snapshot lists, so adding or
     * clearing entries is observed by readers in composition.
     */
    data class AddressFinderComponent(
        val placeHolder: String,
        val addresses: SnapshotStateList<AddressLink> = mutableStateListOf(),
        val nestedAddresses: SnapshotStateList<AddressLink> = mutableStateListOf(),
        override var hasInteracted: Boolean = false,  // Tracks if the user has interacted
        override val fieldKey: String = "",
        override val validationRules: ValidationMap,         // Rules for validation
        override val input: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue("")), // User input
        override val error: MutableState<String> = mutableStateOf(""),           // Error message
    ) : FormField(), ValidatedField {

        /**
         * Set an error message for this field.
         */
        override fun setErrorMessage(message: String) {
            ValidatedField.ValidatedFieldDefaults.setErrorMessage(this, message)
        }

        /**
         * Update the input text for this field.
         */
        override fun setInputText(text: String) {
            ValidatedField.ValidatedFieldDefaults.setInputText(this, text)
        }

        /**
         * Set the value for this field, ensuring it is of the expected type.
         *
         * @param value The new value for the field.
         * @throws ClassCastException If the provided value is not a TextFieldValue.
         */
        override fun setValue(value: Any?) {
            ValidatedField.ValidatedFieldDefaults.setValue(this, value as TextFieldValue)
        }

        /**
         * Validate the field's current input.
         */
        override fun validate() {
            FieldErrorHolder.FieldValidation.validate(this)
        }

        /**
         * Mark this field as interacted.
         */
        override fun markInteracted() {
            hasInteracted = true
        }

        /**
         * Check if the field is currently valid.
         *
         * @return True if the field is valid, false otherwise.
         */
        override fun isValid(): Boolean {
            return FieldErrorHolder.FieldValidation.isValid(this)
        }
    }//end

    data class FooterComponent(
        val icons: List<FooterIcon>,
    ) : FormField()

    /**
     * FooterIcon extends FormField, so it can be used wherever a FormField is expected as well as
     * inside FooterComponent.icons.
     */
    data class FooterIcon(
        val cdnImageUrl: String,
        val imageDescription: String,
        val imageUrl: String,
        val onClickUrl: String,
    ) : FormField()

    /**
     * finderComponents and manualComponents are separate lists of fields. manualEntryVisible
     * starts as false and is state, so toggling it is observed in composition.
     */
    data class AddressComponent(
        val finderComponents: List<FormField>,
        val manualComponents: List<FormField>,
        val manualEntryVisible: MutableState<Boolean> = mutableStateOf(false)
    ) : FormField()

    data class ShowManualAddressButton(val label: String) : FormField()

    data class ShowAddressFinderButton(val label: String) : FormField()

    /**
     * validationRules maps a String key to a map from each rule to its own Boolean state. errors
     * holds a list of rules rather than one message string. This field implements
     * PasswordFieldState, not ValidatedField, so it has none of the shared text-field setters.
     */
    data class PasswordField(
        val label: String?,
        val hidePasswordText: String,
        val showPasswordText: String,
        override var hasInteracted: Boolean = false,
        override val fieldKey: String,
        override val input: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue("")), // User input
        override val validationRules: Map<String, Map<FieldValidationRule, MutableState<Boolean>>>,
        override val errors: SnapshotStateList<FieldValidationRule> = mutableStateListOf()
    ) : FormField(), PasswordFieldState {
        override fun markInteracted() {

        }
    }//end

    data class AccountTitleField(val label: String, val secondaryLabel: String) : FormField()

    /**
     * This is a nested sealed class, so a `when` over FormField can cover all four text kinds with
     * one TextElement branch or list them one by one.
     */
    sealed class TextElement : FormField() {
        data class Title(val text: String) : TextElement()
        data class SubTitle(val text: String) : TextElement()
        data class SecondaryText(val text: String) : TextElement()
        data class PrimaryText(val text: String) : TextElement()
    } // end

}
