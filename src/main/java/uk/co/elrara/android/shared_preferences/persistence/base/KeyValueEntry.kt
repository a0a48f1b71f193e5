package uk.co.elrara.android.shared_preferences.persistence.base

import io.reactivex.Observable
import uk.co.elrara.android.boilerplate.utils.lambda.Optional

/** One stored value. */
interface KeyValueEntry<T> {
    val key: String

    fun get(): T?

    operator fun get(initialValue: T): T = get() ?: initialValue

    fun maybe(): Optional<T> = Optional(get())

    fun save(value: T?)

    fun exists(): Boolean

    fun drop()

    /** The value on each change, as an Optional (absent once dropped); the current one first if emitCurrent. */
    fun observe(emitCurrent: Boolean? = false): Observable<Optional<T>>
}
