/*
 * Checks that KeyValueStorage2 round-trips typed values through SharedPreferences, using a JSON
 * converter and encoding. A read asks for a type, and what comes back is what was written under
 * that key. Missing, removed and null-written keys all read as absent.
 */
package keyvalue

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import json.JsonConverter
import encoding.JsonEncoding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SharedPreferencesStorage

@RunWith(RobolectricTestRunner::class)
class KeyValueStorageTest {
    private data class Saved(val name: String, val count: Int)

    /**
     * Typed as the KeyValueStorage interface, so only its methods are exercised.
     */
    private val storage: KeyValueStorage = KeyValueStorage2(
        SharedPreferencesStorage(ApplicationProvider.getApplicationContext<Context>()),
        JsonConverter(),
        JsonEncoding(),
    )

    @Test
    fun valuesReadBackAsTheTypeTheyWereWrittenWith() {
        /**
         * 1,700,000,000,000 is above the Int maximum of 2,147,483,647, so reading it back equal
         * shows it stays a Long.
         */
        storage.put(1_700_000_000_000L, "time")
        storage.put(mapOf("a" to true), "flags")
        storage.put("one" to "two", "token")
        storage.put(Saved("live", 2), "env")

        assertEquals(1_700_000_000_000L, storage.get<Long>("time"))
        assertEquals(mapOf("a" to true), storage.get<Map<String, Boolean>>("flags"))
        assertEquals("one" to "two", storage.get<Pair<String, String>>("token"))
        /**
         * The expected type comes from the cast rather than a type argument, and the data class
         * still reads back equal.
         */
        assertEquals(Saved("live", 2), storage.get("env") as Saved?)
    }

    @Test
    fun missingRemovedAndNullValuesReadAsAbsent() {
        assertNull(storage.get<String>("nothing"))
        // A missing key reads as false from getBoolean.
        assertFalse(storage.getBoolean("nothing"))

        storage.put("x", "key")
        assertTrue(storage.contains("key"))
        storage.remove("key")
        assertFalse(storage.contains("key"))

        storage.put("x", "key")
        // Writing null over an existing value leaves the key reading as null.
        storage.put(null, "key")
        assertNull(storage.get<String>("key"))
    }
}
