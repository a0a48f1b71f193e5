/*
 * Wraps an optional dismiss callback as a function; invoking it with null does nothing.
 */
package com.velnedex.compose.components

class PagerDismissClick(private val onClick: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}
