/*
 * String helpers: blank input becomes null, other input returns untrimmed; a prefix or suffix is
 * added only when absent.
 */
package com.velnedex.core.utils.formatting

fun String.nullIfEmpty(): String? {
    return if (trim().isEmpty()) null else this
}

fun String.prependIfMissing(prefix: String): String {
    return if (this.startsWith(prefix)) this else prefix + this
}

fun String.appendIfMissing(suffix: String): String {
    return if (this.endsWith(suffix)) this else this + suffix
}
