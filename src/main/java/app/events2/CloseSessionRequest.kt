/*
 * Gson request body with a "reason" field that defaults to NORMAL.
 */
package app.events2

import com.google.gson.annotations.SerializedName

internal data class CloseSessionRequest(
    @field:SerializedName("reason")
    private val reason: String = "NORMAL",
)
