/*
 * Starts a suspending block with its receiver in the caller's own frame. The given context's
 * thread-local elements are set only until the block ends or first suspends.
 */
package app.flow2

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

// Runs the block in the given context on the current thread, without dispatching
internal suspend fun <T, V> invokeUndispatched(
    context: CoroutineContext, receiver: V, invocationCount:Any,
    block: suspend V.() -> T,
): T {
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val newContext = updateThreadContext(context, invocationCount)
        try {
            val realCont = ContextContinuation(uCont, context)
            // Returns the block's value, or the suspension marker if it suspended.
            val result = block.startCoroutineUninterceptedOrReturn(receiver, realCont)
            result
        } finally {
            // Runs on return, suspension or exception, so the thread's prior context is put back.
            restoreThreadContext(context, newContext)
        }
    }
}
