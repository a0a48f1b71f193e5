/*
 * Adapts one Gson instance to the preferences Serialiser interface, turning values into JSON and
 * back. Both capability checks return true, so it claims every type and every stored string, and
 * deserialise fails on text Gson cannot parse.
 */
package com.velnedex.core.preferences

import com.google.gson.Gson
import uk.co.elrara.android.shared_preferences.persistence.serialisation.Serialiser

/**
 * Used to easily leverage the [Gson] framework for preferences serializations.
 */
internal class GsonSerialiser : Serialiser {
    private val gson = Gson()

    override fun <O : Any?> deserialise(serialised: String, targetClass: Class<O>): O {
        return gson.fromJson(serialised, targetClass)
    }

    override fun <O : Any?> serialise(deserialised: O): String {
        return gson.toJson(deserialised)
    }

    override fun canHandleSerialisedFormat(serialised: String): Boolean {
        return true
    }

    override fun canHandleType(targetClass: Class<*>): Boolean {
        return true
    }
}
