/*
 * Text helper for capitalising.
 */
package uk.co.elrara.android.boilerplate.utils.string

/**
 * "abc" gives "Abc"; empty text stays empty.
 */
fun capitaliseFirst(text: String): String = text.replaceFirstChar { it.uppercaseChar() }
