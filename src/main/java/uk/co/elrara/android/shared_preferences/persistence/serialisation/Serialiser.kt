package uk.co.elrara.android.shared_preferences.persistence.serialisation

/** Turns a stored value of any type into a String and back. */
interface Serialiser {
    fun <O : Any?> serialise(deserialised: O): String

    fun <O : Any?> deserialise(serialised: String, targetClass: Class<O>): O

    fun canHandleSerialisedFormat(serialised: String): Boolean

    fun canHandleType(targetClass: Class<*>): Boolean
}
