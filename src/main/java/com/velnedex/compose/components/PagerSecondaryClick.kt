/*
 * Wraps an optional secondary-action callback as a function; invoking with null does nothing.
 */
package com.velnedex.compose.components

class PagerSecondaryClick(private val onClick: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}
