package validation

import androidx.compose.runtime.MutableState

/** A form field holding a value of type T, stored under fieldKey and checked by its rules. */
interface ValidatedInput<T> {
    val fieldKey: String
    val validationRules: ValidationMap
    val input: MutableState<T>

    fun setValue(value: Any?)
}
