package strings

/** The two texts joined by a space, leaving out a missing one ("USD" and "Ann" give "USD Ann"). */
fun String?.combine(other: String?): String = listOfNotNull(this, other).joinToString(" ")
