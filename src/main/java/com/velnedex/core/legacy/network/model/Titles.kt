/*
 * Data class of optional image, link and text fields; only text and title can be reassigned.
 */
package com.velnedex.core.legacy.network.model

data class Titles(val image: String? = null, val imageUrl: String? = null, val url: String? = null, var text: String? = null, var title : String? = null)
