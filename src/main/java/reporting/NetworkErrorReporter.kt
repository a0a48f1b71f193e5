package reporting

import logging.Logger

/**
 * Reports a failed API call (URL, status and request information) to the app log.
 */
open class NetworkErrorReporter {
    open fun report(error: Throwable) = Logger.error(error, error.message)
}
