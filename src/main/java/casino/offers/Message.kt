/*
 * Gson model of one message, with origin name and type, a key, a type string and a nested body,
 * each nullable.
 */
package casino.offers

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("originName") val originName: String? = null,
    @SerializedName("originType") val originType: String? = null,
    @SerializedName("messageKey") val messageKey: String? = null,
    @SerializedName("messageBody") val messageBody: MessageBody? = null,
    @SerializedName("messageType") val messageType: String? = null
)
