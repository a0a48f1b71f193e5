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

    /**
     * Each change is read once and handed to every observer: an observer that changes the entry
     * while a change is handed out (the login tracker drops the login flag) must not change what
     * the observers after it receive, whichever order the preferences call their listeners in.
     */
    private val changes = store.changes().filter { it == key }.map { Optional(get()) }.share()

    override fun get(): T? = store.getValue(key, type)

    override fun save(value: T?) = if (value == null) drop() else store.saveValue(key, value)

    override fun exists() = store.contains(key)

    override fun drop() = store.remove(key)

    override fun observe(emitCurrent: Boolean?): Observable<Optional<T>> {
        return if (emitCurrent == true) changes.startWith(Observable.fromCallable { Optional(get()) }) else changes
    }
}
