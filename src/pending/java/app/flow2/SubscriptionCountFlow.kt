/*
 * Int shared flow that also serves as a state flow, whose value is the newest buffered element.
 */
package app.flow2

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getBufferAt

class SubscriptionCountFlow(
    replay: Int, bufferCapacity: Int, overflow: BufferOverflow
) : SharedFlowImpl<Int>(replay, bufferCapacity, overflow), StateFlow<Int> {
    // the last replayed value
    override val value: Int get() = synchronized(this) { buffer!!.getBufferAt(replayIndex + (head + bufferSize - replayIndex).toInt() - 1L) as Int } // guarded by lock

    /**
     * Reads the newest element, at head plus bufferSize minus one, then adds delta and emits the
     * sum. Both steps happen under one lock, so a count of 2 adjusted by -1 becomes 1 with no
     * change in between.
     */
    fun adjustSubscriptionCount(delta: Int) {
        synchronized(this) { // guarded by lock
            tryEmit(buffer!!.getBufferAt(replayIndex + (head + bufferSize - replayIndex).toInt() - 1L) as Int + delta)
        }
    }
}
