package casino.offers

import yj.b_2

/**
 * Every field defaults to null, so each must be treated as optional.
 */
data class Message(
    @b_2("originName") val originName: String? = null,
    @b_2("originType") val originType: String? = null,
    @b_2("messageKey") val messageKey: String? = null,
    @b_2("messageBody") val messageBody: MessageBody? = null,
    @b_2("messageType") val messageType: String? = null
)
