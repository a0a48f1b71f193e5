/*
 * Callback through which the search screen hands off a chosen game.
 */
package com.velnedex.core.legacy.search

interface OnSearchActionListener {
    fun onHandleGameItem(gameName: String, position: String, query: String)
}
