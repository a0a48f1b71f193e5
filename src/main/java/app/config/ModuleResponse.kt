/*
 * Holds a module read by Gson: an optional key and a list of feature responses, compared, hashed
 * and printed by both.
 */
package app.config

import com.google.gson.annotations.SerializedName

class ModuleResponse {
    @SerializedName("key")
    val key: String? = null

    /**
     * Starts as an empty list rather than null, so hashCode calls features.hashCode() with no null
     * check; list equality compares the items in order.
     */
    @SerializedName("features")
    val features = ArrayList<FeatureResponse>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleResponse) return false

        if (key != other.key) return false
        if (features != other.features) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + features.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModuleResponse(key=$key, featureResponses=$features)"
    }
}
