/*
 * Holds a web event's key, type and URL.
 */
package com.velnedex.core.legacy.chimera.model

class WebEvent(
    val key: String,
    val type: String,
    val url: String
)
