/*
 * Supplies the serialisers the stores use: the app's own, which may be absent, and one based on
 * Java serialisation. Base64Serialiser writes an object with ObjectOutputStream, Base64-encodes
 * the bytes without line breaks and adds a prefix. The stores tell its output apart from the
 * custom serialiser's by that prefix alone.
 */
package uk.co.elrara.android.shared_preferences.persistence.serialisation

import android.util.Base64
import uk.co.elrara.android.boilerplate.utils.log.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** The app's serialiser (may be null) and the Base64 one for Serializable values. */
class SerialisationModule(private val customSerialiser: Serialiser?) {
    fun provideCustomSerialiser(): Serialiser? = customSerialiser

    fun provideBase64Serialiser(logger: Logger): Serialiser = Base64Serialiser(logger)
}

/** Java serialisation, Base64-encoded under a "b64:" prefix. */
class Base64Serialiser(private val logger: Logger) : Serialiser {
    override fun <O> serialise(deserialised: O): String {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(deserialised) }
        return PREFIX + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <O> deserialise(serialised: String, targetClass: Class<O>): O =
        ObjectInputStream(ByteArrayInputStream(Base64.decode(serialised.removePrefix(PREFIX), Base64.NO_WRAP))).use {
            // The cast is unchecked, so an object of another class only shows up as a
            // ClassCastException where the caller uses the result.
            it.readObject() as O
        }

    override fun canHandleSerialisedFormat(serialised: String) = serialised.startsWith(PREFIX)

    override fun canHandleType(targetClass: Class<*>) = Serializable::class.java.isAssignableFrom(targetClass)

    private companion object {
        const val PREFIX = "b64:"
    }
}
