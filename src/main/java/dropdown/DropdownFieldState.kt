package dropdown

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Whether a field's drop-down (or its trailing action) is open; the search field's trailing icon flips it. */
class DropdownFieldState(val isActive: MutableState<Boolean> = mutableStateOf(false))
