package app.flags

import keyvalue.KeyValueStorage

/** A flag kept in the app's store under [key]; off until set. */
class StoredToggle(private val storage: KeyValueStorage, private val key: String) : ToggleState {
    override fun setEnabled(enabled: Boolean) {
        storage.putBoolean(enabled, key)
    }

    override fun isEnabled(): Boolean = storage.getBoolean(key)
}
