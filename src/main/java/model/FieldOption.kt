package model

/** One entry of a drop-down menu: the text it shows and the value a click hands on. */
data class FieldOption(val label: String, val value: String)
