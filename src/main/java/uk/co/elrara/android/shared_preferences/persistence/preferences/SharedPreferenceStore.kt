/*
 * Three KeyValueStore layers over SharedPreferences. SharedPreferenceStore keeps primitives
 * natively and turns other values into Strings; EncryptedSharedPreferenceStore reuses its
 * serialisers but stores every value as Base64 of encrypted UTF-8 text. LenientEncryptedStore
 * reads the encrypted store and moves a value still found only in a plain-text store into it.
 * ForgetfulEncryptedStore removes a value whose read throws. The lenient and forgetful stores hand
 * saving and change notifications straight to the encrypted store through delegation.
 */
package uk.co.elrara.android.shared_preferences.persistence.preferences

import android.content.SharedPreferences
import android.util.Base64
import io.reactivex.Observable
import uk.co.elrara.android.boilerplate.utils.log.Logger
import uk.co.elrara.android.shared_preferences.encryption.manager.EncryptionManager
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueStore
import uk.co.elrara.android.shared_preferences.persistence.serialisation.Serialiser

/**
 * SharedPreferences: Boolean, Int, Long, Float and String are kept as they are, any other value as
 * the String of the custom serialiser (or the Base64 one for what it can't handle).
 */
open class SharedPreferenceStore(
    protected val preferences: SharedPreferences,
    private val base64Serialiser: Serialiser,
    private val customSerialiser: Serialiser?,
    protected val logger: Logger
) : KeyValueStore {

    @Suppress("UNCHECKED_CAST")
    override fun <O> getValue(key: String, targetClass: Class<O>): O? {
        val raw = preferences.all[key] ?: return null
        // Maps a primitive class such as int to its boxed class (java.lang.Integer), because
        // preferences.all holds boxed values and isInstance on a primitive class is always false.
        val type = (targetClass as Class<Any>).kotlin.javaObjectType
        return when {
            // A String read for a non-String target is serialised content; e.g. reading a Date
            // stored as "b64:..." goes to deserialise, while asking for a String returns that raw
            // text.
            raw is String && type != String::class.java -> deserialise(raw, targetClass)
            type.isInstance(raw) -> raw as O
            else -> throw ClassCastException("$key holds a ${raw.javaClass.simpleName}, not a ${type.simpleName}")
        }
    }

    override fun <O> saveValue(key: String, value: O) {
        val editor = preferences.edit()
        // A null value is not Boolean, Int, Long, Float or String, so it falls to the else branch
        // and is serialised rather than removed.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> editor.putString(key, serialise(value))
        }
        // apply() writes to disk asynchronously, while reads from the same preferences see the new
        // value at once.
        editor.apply()
    }

    override fun contains(key: String) = preferences.contains(key)

    override fun remove(key: String) = preferences.edit().remove(key).apply()

    /** SharedPreferences holds its listeners weakly: each one stays here while it is subscribed. */
    private val listeners = java.util.Collections.synchronizedSet(mutableSetOf<SharedPreferences.OnSharedPreferenceChangeListener>())

    /**
     * Each subscription registers its own listener and unregisters it on dispose; a null key from
     * the listener is not emitted.
     */
    override fun changes(): Observable<String> = Observable.create { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> key?.let(emitter::onNext) }
        listeners += listener
        preferences.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
            listeners -= listener
        }
    }

    protected fun <O> serialise(value: O): String {
        // The custom serialiser takes null and the types it accepts; anything else goes to Base64,
        // e.g. a Serializable class the custom one rejects.
        val custom = customSerialiser?.takeIf { value == null || it.canHandleType((value as Any).javaClass) }
        return (custom ?: base64Serialiser).serialise(value)
    }

    protected fun <O> deserialise(serialised: String, targetClass: Class<O>): O {
        // The choice is made by content: text starting with the Base64 prefix always goes to the
        // Base64 serialiser, and any other text goes to the custom one, or to Base64 when there is
        // none.
        val serialiser = if (base64Serialiser.canHandleSerialisedFormat(serialised)) base64Serialiser else customSerialiser ?: base64Serialiser
        return serialiser.deserialise(serialised, targetClass)
    }
}

/** Every value is serialised to a String, encrypted for its key and kept Base64-encoded. */
class EncryptedSharedPreferenceStore(
    preferences: SharedPreferences,
    base64Serialiser: Serialiser,
    customSerialiser: Serialiser?,
    private val encryptionManager: EncryptionManager,
    logger: Logger
) : SharedPreferenceStore(preferences, base64Serialiser, customSerialiser, logger) {

    @Suppress("UNCHECKED_CAST")
    override fun <O> getValue(key: String, targetClass: Class<O>): O? {
        val stored = preferences.getString(key, null) ?: return null
        // Reverses saveValue: Base64-decode the stored text, decrypt it under the same key, then
        // read the bytes as UTF-8.
        val text = String(encryptionManager.decrypt(key, Base64.decode(stored, Base64.NO_WRAP)), Charsets.UTF_8)
        // A String target gets the decrypted text as it is, matching saveValue storing Strings
        // unserialised; e.g. saving Int 5 stores its serialised form, which deserialise turns back
        // into 5.
        return if (targetClass == String::class.java) text as O else deserialise(text, targetClass)
    }

    override fun <O> saveValue(key: String, value: O) {
        // Strings skip serialisation, so a String read and the lenient migration get them back
        // unchanged.
        val text = value as? String ?: serialise(value)
        val encrypted = encryptionManager.encrypt(key, text.toByteArray(Charsets.UTF_8))
        preferences.edit().putString(key, Base64.encodeToString(encrypted, Base64.NO_WRAP)).apply()
    }
}

/** Encrypted, but still reads a value that was kept in plain text, and then encrypts it. */
class LenientEncryptedStore(
    private val plainTextStore: SharedPreferenceStore,
    private val encryptedStore: EncryptedSharedPreferenceStore,
    private val logger: Logger
) : KeyValueStore by encryptedStore {

    override fun <O> getValue(key: String, targetClass: Class<O>): O? {
        // The encrypted copy wins when present. A key missing from both stores also goes to the
        // encrypted store, which returns null.
        if (encryptedStore.contains(key) || !plainTextStore.contains(key)) return encryptedStore.getValue(key, targetClass)
        // Reading through the plain store keeps its typing rules, so a wrong target type throws
        // before anything is moved.
        val value = plainTextStore.getValue(key, targetClass) ?: return null
        logger.d(this, "Encrypting the plain-text value of $key")
        // The value is written encrypted before the plain copy is removed, so if saving throws,
        // the plain copy is still there to read.
        encryptedStore.saveValue(key, value)
        plainTextStore.remove(key)
        return value
    }

    /**
     * A value not yet moved out of the plain-text store still counts as present.
     */
    override fun contains(key: String) = encryptedStore.contains(key) || plainTextStore.contains(key)

    /**
     * Both copies are removed, so a plain copy cannot come back through getValue afterwards.
     */
    override fun remove(key: String) {
        encryptedStore.remove(key)
        plainTextStore.remove(key)
    }
}

/** Encrypted; a value that can no longer be decrypted (e.g. its key is lost) is dropped and reads as absent. */
class ForgetfulEncryptedStore(
    private val encryptedStore: EncryptedSharedPreferenceStore,
    private val logger: Logger
) : KeyValueStore by encryptedStore {

    /**
     * Any Exception (wrong key, bad Base64, failed deserialisation) removes the stored value and
     * reads as null, so the next read finds nothing instead of failing again.
     */
    override fun <O> getValue(key: String, targetClass: Class<O>): O? = try {
        encryptedStore.getValue(key, targetClass)
    } catch (e: Exception) {
        logger.e(this, e, "Could not decrypt $key; it is forgotten")
        encryptedStore.remove(key)
        null
    }
}
