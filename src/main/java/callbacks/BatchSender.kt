/*
 * Declares a suspending hook that takes an untyped event list and returns any result.
 */
package callbacks

interface BatchSender {
    suspend fun process(eventsArray: java.util.ArrayList<*>): Any?
}
