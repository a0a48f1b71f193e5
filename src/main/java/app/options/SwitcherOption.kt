package app.options

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** One switch of a switcher field (a communication preference) and whether it is on. */
data class SwitcherOption(
    val label: String,
    val value: String,
    val checked: MutableState<Boolean> = mutableStateOf(false),
)
