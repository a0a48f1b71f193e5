/*
 * Signals a search query problem, carrying an optional message.
 */
package com.velnedex.ballybet.casino.search.domain.exception

class SearchQueryException(override val message: String?) : Throwable(message)
