/*
 * Forwards each invocation, unchanged and without arguments, to the wrapped callback.
 */
package com.velnedex.compose.components.dialog

internal class OnClickWrapper(
    private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClick()
    }

}
