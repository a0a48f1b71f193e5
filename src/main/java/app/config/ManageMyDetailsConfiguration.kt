/*
 * Holds four optional strings read by Gson: a bundle manifest path, its mock counterpart, a
 * proposition and a jurisdiction. All four are mutable and start null, and equality, hash and
 * string form cover each of them in the same order.
 */
package app.config

import com.google.gson.annotations.SerializedName

class ManageMyDetailsConfiguration {
    @SerializedName("bundleManifestPath")
    var bundleManifestPath: String? = null

    @SerializedName("mockBundleManifestPath")
    var mockBundleManifestPath: String? = null

    @SerializedName("proposition")
    var proposition: String? = null

    @SerializedName("jurisdiction")
    var jurisdiction: String? = null

    override fun equals(other: Any?): Boolean {
        // Two instances match only when every field is equal, with a null matching only another
        // null.
        if (this === other) return true
        if (other !is ManageMyDetailsConfiguration) return false

        if (bundleManifestPath != other.bundleManifestPath) return false
        if (mockBundleManifestPath != other.mockBundleManifestPath) return false
        if (proposition != other.proposition) return false
        if (jurisdiction != other.jurisdiction) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with 31 and a null adds 0; for example, with only jurisdiction
        // set, the first three steps leave 0 and the hash is just jurisdiction.hashCode().
        var result = bundleManifestPath?.hashCode() ?: 0
        result = 31 * result + (mockBundleManifestPath?.hashCode() ?: 0)
        result = 31 * result + (proposition?.hashCode() ?: 0)
        result = 31 * result + (jurisdiction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ManageMyDetailsConfiguration(bundleManifestPath=$bundleManifestPath, mockBundleManifestPath=$mockBundleManifestPath, proposition=$proposition, jurisdiction=$jurisdiction)"
    }
}
