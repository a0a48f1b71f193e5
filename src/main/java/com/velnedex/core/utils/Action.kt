/*
 * Wraps a no-argument lambda as an invokable Action, and substitutes an empty lambda when given
 * null.
 */
package com.velnedex.core.utils

abstract class Action(val action: () -> Unit) : () -> Unit by action {

    class From(action: (() -> Unit)?) : Action(action ?: {})

    object None : Action({})

    companion object {
        fun act(action: (() -> Unit)?): From {
            return From(action)
        }
    }

}
