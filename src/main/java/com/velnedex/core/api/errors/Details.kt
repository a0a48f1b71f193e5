/*
 * Holds one error entry: a message string that defaults to empty, plus an optional list of
 * arguments.
 */
package com.velnedex.core.api.errors

data class Details(
    var arguments: List<Any>? = null,
    var error: String = ""
)
