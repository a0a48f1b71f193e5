/*
 * Gson model of how one UI component is laid out: a type string plus optional subtype, several
 * label variants, options, placeholder, elements and footer icons.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

/**
 * Nested components point back to UiComponentRemoteConfiguration, so layouts can nest to any
 * depth. Every field except type is nullable, so callers must handle keys that are missing from
 * the JSON.
 */
data class UiComponentLayoutRemoteConfiguration(
    @SerializedName("type")
    val type: String,
    @SerializedName("subtype")
    val subtype: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("alternativeLabel")
    val alternativeLabel: String?,
    @SerializedName("secondaryLabel")
    val secondaryLabel: String?,
    @SerializedName("tertiaryLabel")
    val tertiaryLabel: String?,
    @SerializedName("collapsedLabel")
    val collapsedLabel: String?,
    @SerializedName("applyLabel")
    val applyLabel: String?,
    @SerializedName("optionalLabel")
    val optionalLabel: String?,
    @SerializedName("removeLabel")
    val removeLabel: String?,
    @SerializedName("selectAllEnabled")
    val selectAllEnabled: Boolean?,
    @SerializedName("options")
    val options: List<LayoutOptionRemoteConfiguration>?,
    @SerializedName("components")
    val components: List<UiComponentRemoteConfiguration>?,
    @SerializedName("placeholder")
    val placeholder: String?,
    @SerializedName("elements")
    val elements: LayoutElementsRemoteConfiguration?,
    @SerializedName("icons")
    val icons: List<FooterIconsRemoteConfiguration>?
)
