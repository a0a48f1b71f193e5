package buttons

/** A button's label and what a tap does. */
data class ButtonModel(val text: String, val onClick: () -> Unit)
