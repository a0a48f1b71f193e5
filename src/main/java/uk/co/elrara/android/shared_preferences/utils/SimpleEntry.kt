package uk.co.elrara.android.shared_preferences.utils

import io.reactivex.Observable
import uk.co.elrara.android.boilerplate.utils.lambda.Optional
import uk.co.elrara.android.shared_preferences.StoreEntryFactory
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueEntry

class SimpleEntry<T>(
    factory: StoreEntryFactory,
    mode: StoreMode,
    override val key: String,
    private val type: Class<T>
) : KeyValueEntry<T> {
    private val store = factory.store(mode)

    override fun get(): T? = store.getValue(key, type)

    override fun save(value: T?) = if (value == null) drop() else store.saveValue(key, value)

    override fun exists() = store.contains(key)

    override fun drop() = store.remove(key)

    override fun observe(emitCurrent: Boolean?): Observable<Optional<T>> {
        val changes = store.changes().filter { it == key }.map { Optional(get()) }
        return if (emitCurrent == true) changes.startWith(Observable.fromCallable { Optional(get()) }) else changes
    }
}
