package webclient

/** Time since boot, for measuring how long a page takes. */
interface ClockSource {
    fun elapsedMillis(): Long
}
