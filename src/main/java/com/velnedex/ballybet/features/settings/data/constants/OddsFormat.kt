package com.velnedex.ballybet.features.settings.data.constants

/** How sports odds are shown; [value] is the stored and displayed key. */
enum class OddsFormat(val value: String) {
    AMERICAN("american"),
    DECIMAL("decimal");

    companion object {
        /** An unknown key reads as the default format. */
        fun fromValue(value: String): OddsFormat = entries.firstOrNull { it.value == value } ?: AMERICAN
    }
}
