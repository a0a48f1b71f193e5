/*
 * Wraps a no-argument callback in a function object that runs it when invoked.
 */
package com.velnedex.ballybet.ui

class WebRegistrationComponentOnClick(private val onClick: () -> Unit) :
    (() -> Unit) {
    override operator fun invoke() {
        onClick()
    }
}
