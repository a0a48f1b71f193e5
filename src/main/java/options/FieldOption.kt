package options

/** One choice of a picker, radio row or drop-down: what it shows, the value it sends, and extra text. */
data class FieldOption(val label: String, val value: String, val text: String = "")
