package app.validation

import androidx.compose.runtime.MutableState
import app.validation2.ValidatedField

/** A form field that shows an error message (empty when the field is valid). */
interface FieldErrorHolder {
    val error: MutableState<String>

    fun setErrorMessage(message: String)

    fun validate()

    fun isValid(): Boolean

    /** The checks the fields share. */
    object FieldValidation {
        /** Entered text clears an error left from an earlier check. */
        fun validate(field: ValidatedField) {
            if (field.input.value.text.isNotEmpty()) field.error.value = ""
        }

        fun isValid(field: FieldErrorHolder): Boolean = field.error.value.isEmpty()
    }
}
