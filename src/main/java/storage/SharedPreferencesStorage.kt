/*
 * Persists strings in a private SharedPreferences file. put writes synchronously with commit and
 * returns whether it succeeded. remove and clear use apply, which writes in the background and
 * reports nothing.
 */
package storage

import android.content.Context

class SharedPreferencesStorage(context: Context) : Storage {

    private val preferences = context.getSharedPreferences("key-bally-bet-data", Context.MODE_PRIVATE)

    override fun put(key: String, value: String): Boolean {
        preferences.edit().putString(key, value).let {
            return it.commit()
        }
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * Returns the default when the key has no stored value.
     */
    override fun get(key: String, default: String?): String? {
        return preferences.getString(key, default)
    }

    override fun clear() = preferences.edit().clear().apply()
}
