package app.options

/** One choice of a radio group, button picker or drop-down: its shown label, its value and id. */
data class FieldOption(
    val label: String,
    val value: String,
    val id: String = "",
)
