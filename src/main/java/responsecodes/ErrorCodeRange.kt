package responsecodes

/**
 * HTTP statuses an account call counts as success.
 */
object ErrorCodeRange {
    val range = 200..299
    val successRange = range
}
