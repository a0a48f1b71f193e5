/*
 * Log sink that discards every message it receives.
 */
package logging

import logging.Logger

class SilentLogSink : Logger.LogSink() {
    override fun log(message: String) = Unit
}
