/*
 * Guards pop and push with one private lock, so each call's duplicate check and slot update run
 * without interleaving.
 */
package util.pool

/**
 * [ObjectPool] with synchronized pop() and push()
 */
internal class SynchronizedObjectPool<T : Any>(maxPoolSize: Int) : ObjectPool<T>(maxPoolSize) {
    private val lock = Any()

    override fun pop(): T? =
        synchronized(lock) {
            super.pop()
        }

    override fun push(instance: T) =
        synchronized(lock) {
            super.push(instance)
        }
}
