package com.velnedex.ballybet.casino.shared.util

/** A lobby category's name as its menu item shows it: each word starts with a capital. */
fun String.toDisplayTitle(): String =
    trim().split(" ").filter { it.isNotEmpty() }.joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
