/*
 * Holds a status code and the progressive list, both nullable.
 */
package com.velnedex.core.legacy.network.model

data class ProgressiveResponse(
    val statusCode: String?,
    val progressives: List<Progressives>?
)
