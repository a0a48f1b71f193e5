/*
 * Gson fills these classes from the server's JSON by the key each @SerializedName gives. Every
 * field is nullable, so a key missing from the document leaves its field null, and readers must
 * check each one.
 */
package partner

import com.google.gson.annotations.SerializedName

/** The partner geo-compliance app's download page, as the server describes it; urls are relative. */
class PartnerAppConfig(
    @SerializedName("iconUrl") val iconUrl: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("buttonText") val buttonText: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("details") val details: Details?,
    @SerializedName("backgroundUrl") val backgroundUrl: String?,
    @SerializedName("features") val features: List<String>?,
) {
    /**
     * The object under the "details" key, read the same way: any of its fields may be null when
     * absent.
     */
    class Details(
        @SerializedName("url") val url: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("buttonText") val buttonText: String?,
        @SerializedName("items") val items: List<String>?,
    )
}
