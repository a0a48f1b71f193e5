/*
 * Remote button styling: a nested text style plus background and border colours kept as strings.
 */
package com.velnedex.core.legacy.network.model

data class RemoteButtonStyle(
    val textStyle: RemoteTextStyle?,
    val backgroundColor: String?,
    val borderColor: String?
)
