/*
 * One menu option pairing display text with a value; either may be null.
 */
package session.reminder

import com.google.gson.annotations.SerializedName

data class SlotLimitMenuOption(
    @SerializedName("text")
    val text: String?,

    @SerializedName("value")
    val value: String?,
)
