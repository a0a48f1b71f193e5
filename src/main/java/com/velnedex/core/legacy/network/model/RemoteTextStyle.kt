/*
 * Remote text styling; colour, font family and size all arrive as nullable strings.
 */
package com.velnedex.core.legacy.network.model

data class RemoteTextStyle(
    val color: String?,
    val fontFamily: String?,
    val size: String?
)
