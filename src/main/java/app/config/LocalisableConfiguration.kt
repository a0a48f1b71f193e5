/*
 * Wraps a string-to-string dictionary read by Gson, with equality, hash and string form taken from
 * the map alone.
 */
package app.config

import com.google.gson.annotations.SerializedName

class LocalisableConfiguration(
    @SerializedName("localisableDictionary") val localisableDictionary: Map<String, String>? = emptyMap()
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalisableConfiguration) return false

        if (localisableDictionary != other.localisableDictionary) return false

        return true
    }

    override fun hashCode(): Int {
        // The default is an empty map, but the type allows null; a null map and an empty map both
        // hash to 0 yet are not equal.
        return localisableDictionary?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LocalisableConfiguration(localisableDictionary=$localisableDictionary)"
    }
}
