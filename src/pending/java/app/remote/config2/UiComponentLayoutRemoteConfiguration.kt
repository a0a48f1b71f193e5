package app.remote.config2

import yj.b_2

/**
 * Only type is non-null; every other field is nullable, so a missing key leaves it null.
 * Components can hold further UiComponentRemoteConfiguration entries, so layouts can nest to any
 * depth.
 */
data class UiComponentLayoutRemoteConfiguration(
    @b_2("type")
    val type: String,
    @b_2("subtype")
    val subtype: String?,
    @b_2("label")
    val label: String?,
    @b_2("alternativeLabel")
    val alternativeLabel: String?,
    @b_2("secondaryLabel")
    val secondaryLabel: String?,
    @b_2("tertiaryLabel")
    val tertiaryLabel: String?,
    @b_2("collapsedLabel")
    val collapsedLabel: String?,
    @b_2("applyLabel")
    val applyLabel: String?,
    @b_2("optionalLabel")
    val optionalLabel: String?,
    @b_2("removeLabel")
    val removeLabel: String?,
    @b_2("selectAllEnabled")
    val selectAllEnabled: Boolean?,
    @b_2("options")
    val options: List<LayoutOptionRemoteConfiguration>?,
    @b_2("components")
    val components: List<UiComponentRemoteConfiguration>?,
    @b_2("placeholder")
    val placeholder: String?,
    @b_2("elements")
    val elements: LayoutElementsRemoteConfiguration?,
    @b_2("icons")
    val icons: List<FooterIconsRemoteConfiguration>?
)
