package responses

/**
 * The outcome of a casino SDK request: the parsed data, or the error it failed with.
 */
abstract class ResponseBody<out T>
