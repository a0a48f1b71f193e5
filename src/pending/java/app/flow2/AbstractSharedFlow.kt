package app.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow

abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    @JvmField
    var slots: Array<S?>? = null // allocated when needed
    @JvmField
    var nCollectors = 0 // number of allocated (!free) slots
    @JvmField
    var nextIndex = 0 // oracle for the next free slot index
    @JvmField
    var subscriptionCounter: SubscriptionCountFlow? = null // null until initialized

    // Created lazily under the lock, starting from the current number of collectors
    val subscriptionCount: SubscriptionCountFlow
        get() = synchronized(this) {
            // Replay 1 keeps only the latest count. It is seeded with collectors already present,
            // so the first read is accurate.
            this.subscriptionCounter ?: SubscriptionCountFlow(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST).also {
                it.tryEmit(nCollectors)
                subscriptionCounter = it
            }
        }

    abstract fun createSlot(): S

    abstract fun createSlotArray(): Array<AbstractSharedFlowSlot<*>?>

    fun allocateSlot(): S {
        var counter: SubscriptionCountFlow?
        val allocated = synchronized(this) {
            var a = slots
            if (a == null) {
                a = (createSlotArray() as Array<S?>).also { slots = it }
            } else if (nCollectors >= a.size) {
                // Doubles the array when every slot is taken, for example 2 full slots become 4.
                a = a.copyOf(2 * a.size).also { slots = it }
            }
            var index = nextIndex
            var slot: S
            // Scans from nextIndex and wraps to 0 at the end. Here the array always has more slots
            // than collectors.
            while (true) {
                slot = a[index]
                    ?: createSlot().also { a[index] = it }
                index++
                if (index >= a.size) index = 0
                if ((slot as AbstractSharedFlowSlot<Any>).allocateLocked(this)) break // break when found and allocated free slot
            }
            nextIndex = index
            nCollectors++
            counter = subscriptionCounter
            slot
        }
        // increments the subscription count
        counter?.adjustSubscriptionCount(+1)
        return allocated
    }

    fun freeSlot(slot: S) {
        // Releasing the continuation and decrementing the subscription count
        val counter: SubscriptionCountFlow?
        val emitters: Array<Continuation<Unit>?> = synchronized(this) {
            --nCollectors
            counter = subscriptionCounter
            // With no collectors left, the next scan starts again from slot 0.
            if (nCollectors == 0) nextIndex = 0
            (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
        }
        // Freed emitters are resumed outside the lock.
        for (emitter in emitters) {
            emitter?.resume(Unit)
        }
        // decrements the subscription count
        counter?.adjustSubscriptionCount(-1)
    }
}
