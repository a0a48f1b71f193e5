package options

import androidx.compose.runtime.MutableState

/** One toggle of a switcher: its label and whether it is on. */
data class SwitcherOption(val label: String, val checked: MutableState<Boolean>)
