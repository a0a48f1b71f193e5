package format

/** The number with at least two digits: 7 gives "07". */
fun Long.padTwoDigits(): String = toString().padStart(2, '0')
