/*
 * Holds the key, endpoint and sender id as one value, with equality, hash and string form built
 * from all three fields, so two configs made from the same three strings compare and hash alike.
 */
package app.braze.config

class BrazeSdkConfig(
    val apiKey: String,
    val endpoint: String,
    val fireBaseSenderId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrazeSdkConfig) return false

        if (apiKey != other.apiKey) return false
        if (endpoint != other.endpoint) return false
        if (fireBaseSenderId != other.fireBaseSenderId) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with 31 in declaration order, so swapping two values between
        // fields changes the hash.
        var result = apiKey.hashCode()
        result = 31 * result + endpoint.hashCode()
        result = 31 * result + fireBaseSenderId.hashCode()
        return result
    }

    override fun toString(): String =
        "BrazeSdkConfig(apiKey=$apiKey, endpoint=$endpoint, fireBaseSenderId=$fireBaseSenderId)"
}
