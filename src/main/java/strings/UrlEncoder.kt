package strings

/**
 * Builds the failure report NetworkApiImpl sends: the message, the url, the status label and
 * status, then the request label, for the caller to append the request to.
 */
object UrlEncoder {
    fun buildMessage(status: Int, message: String, url: String, statusLabel: String, requestLabel: String): StringBuilder =
        StringBuilder(message).append(url).append(statusLabel).append(status).append(requestLabel)
}
