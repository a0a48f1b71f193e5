/*
 * Remote image styling holding only an optional tint colour as a string.
 */
package com.velnedex.core.legacy.network.model

data class RemoteImageStyle(
    val tintColor: String?
)
