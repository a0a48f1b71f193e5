package com.velnedex.ballybet.core.navigation.models

/** The app's two verticals, under the names the state config and the stored choice use. */
enum class VerticalType(val value: String) {
    CASINO("casino"),
    SPORTS("sports");

    companion object {
        /** Case-insensitive; a name that is no vertical reads as the casino, the app's default vertical. */
        fun fromString(value: String?): VerticalType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: CASINO
    }
}
