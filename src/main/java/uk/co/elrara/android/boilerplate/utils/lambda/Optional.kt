package uk.co.elrara.android.boilerplate.utils.lambda

/**
 * A value that may be absent; get() gives null when it is (typed T, as Java callers see it).
 */
open class Optional<T>(private val value: T?) {
    @Suppress("UNCHECKED_CAST")
    fun get(): T? = value

    val isPresent: Boolean get() = value != null

    fun orElse(other: T): T = value ?: other

    fun <R> map(mapper: (T) -> R?): Optional<R> = Optional(value?.let(mapper))

    fun ifPresent(consumer: (T) -> Unit) {
        value?.let(consumer)
    }

    fun orElseGet(supplier: () -> T): T = value ?: supplier()

    companion object {
        fun <T> of(value: T?) = Optional(value)

        fun <T> empty() = Optional<T>(null)
    }
}

class OptionalValue<T>(value: T?) : Optional<T>(value) {
    companion object {
        fun <T> of(value: T?) = OptionalValue(value)

        fun <T> empty() = OptionalValue<T>(null)
    }
}
