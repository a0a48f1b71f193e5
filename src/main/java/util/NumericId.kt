package util

/** An id given as text, as a number; null when it is none. */
fun String?.toNumericId(): Long? = this?.toLongOrNull()
