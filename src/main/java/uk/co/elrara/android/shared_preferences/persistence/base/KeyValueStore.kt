package uk.co.elrara.android.shared_preferences.persistence.base

import io.reactivex.Observable

/** Values by key; a value of another type than stored is serialised into a String. */
interface KeyValueStore {
    fun <O> getValue(key: String, targetClass: Class<O>): O?
    fun <O> saveValue(key: String, value: O)
    fun contains(key: String): Boolean
    fun remove(key: String)
    /** Emits each key whose value changes. */
    fun changes(): Observable<String>
}
