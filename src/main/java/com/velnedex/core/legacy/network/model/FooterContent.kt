/*
 * Data class wrapping a nullable list of Section entries; equality compares that list.
 */
package com.velnedex.core.legacy.network.model

data class FooterContent (
    val sections : List<Section>?
)
