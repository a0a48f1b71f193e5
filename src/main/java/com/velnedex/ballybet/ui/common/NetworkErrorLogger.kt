/*
 * Completion handler that forwards a coroutine's ending throwable, null included, to Logger.
 */
package com.velnedex.ballybet.ui.common

import logging.Logger

internal object NetworkErrorLogger : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        Logger.log(throwable)
    }
}
