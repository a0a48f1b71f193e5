package app.navigation

/** A bottom-menu badge handed on when the menu switches vertical: its text and colours. */
data class BadgeInfo(val text: String, val textColor: Int, val backgroundColor: Int)
