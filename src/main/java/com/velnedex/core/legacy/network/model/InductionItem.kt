/*
 * Describes one induction screen: its image, title, footer and an optional scaled image URL.
 */
package com.velnedex.core.legacy.network.model

data class InductionItem(
    val imageUrl: String,
    val title: String,
    val footer: String,
    val scaleImageUrl: String?
)
