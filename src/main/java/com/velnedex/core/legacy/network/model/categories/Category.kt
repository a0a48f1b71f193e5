/*
 * Holds one category record, with every field nullable, its nested icon entries, and the default
 * category name.
 */
package com.velnedex.core.legacy.network.model.categories

data class Category(
    val id: String?,
    val title: String?,
    val name: String?,
    val availability: List<String>?,
    val icons: List<Icon>?,
    val url: String?
) {
    data class Icon(
        val format: String?,
        val pattern: String?
    )

    companion object {
        const val defaultCategory = "homepage"
    }
}
