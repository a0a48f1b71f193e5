/*
 * Wraps an optional callback as a plain function, so a null callback makes invoke do nothing.
 */
package com.velnedex.compose.components

class PagerCtaClick(private val onClick: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}
