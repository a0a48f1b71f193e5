/*
 * Wraps an optional primary-action callback as a function; a null callback makes invoke a no-op.
 */
package com.velnedex.compose.components

class PagerPrimaryClick(private val onClick: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}
