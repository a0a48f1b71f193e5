package app.validation2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import app.options.FieldOption
import app.options.SwitcherOption
import app.validation.FieldErrorHolder
import validation.FieldValidationRule
import validation.ValidatedInput

/** A checkbox field: its ticked state, its rules and error. */
interface CheckboxFieldState : ValidatedInput<Boolean>, FieldErrorHolder

/** A field whose value is one chosen option (radio group, drop-down). */
interface OptionFieldState {
    val fieldKey: String
    val optionState: MutableState<FieldOption>
}

/** A field of on/off switches stored together under fieldKey. */
interface SwitcherFieldState {
    val fieldKey: String
    val options: List<SwitcherOption>
}

/**
 * The password field: each jurisdiction's rules with whether the current text passes each, and
 * the rules it fails (errors).
 */
interface PasswordFieldState {
    var hasInteracted: Boolean
    val fieldKey: String
    val input: MutableState<TextFieldValue>
    val validationRules: Map<String, Map<FieldValidationRule, MutableState<Boolean>>>
    val errors: SnapshotStateList<FieldValidationRule>

    fun markInteracted()
}
