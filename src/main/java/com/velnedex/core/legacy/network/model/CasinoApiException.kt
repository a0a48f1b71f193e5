package com.velnedex.core.legacy.network.model

/**
 * Exception carrying a service error code and message.
 */
class CasinoApiException
/**     Create an Exception instance, provided with the Service error code and message
 * @param code Error code
 * @param msg Message string, containing the error message
 */
constructor(
    /**     Gets the Service error code
     * @return Service error code
     */
    val code: Int,
    /**     Gets the Service message
     * @return Returns the message
     */
    val msg: String, cause: Throwable) : Exception(msg, cause) {

    // Shows only the code and message, so the default class-name prefix is dropped.
    override fun toString(): String {
        return "Error code: $code; Error message: $msg"
    }
}
