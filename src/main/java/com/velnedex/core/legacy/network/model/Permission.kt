/*
 * Holds a permission's title, details, image URL and action title.
 */
package com.velnedex.core.legacy.network.model

data class Permission(
    val title: String,
    val details: String,
    val imageUrl: String,
    val actionTitle: String
)
