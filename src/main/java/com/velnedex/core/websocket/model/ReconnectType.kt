/*
 * Maps advice reconnect strings to ReconnectType values.
 */
package com.velnedex.core.websocket.model

import android.text.TextUtils

enum class ReconnectType(val reconnect: String) {
    HANDSHAKE("handshake"),
    RETRY("retry"),
    NONE("none");

    companion object {
        /**
         * Matching is exact and case-sensitive, and null or unknown input returns NONE, so it
         * cannot be told apart from an explicit "none".
         */
        fun from(reconnect: String?): ReconnectType {
            var type: ReconnectType = NONE

            enumValues<ReconnectType>().forEach {
                if (TextUtils.equals(it.reconnect, reconnect)) {
                    type = it
                    return@forEach
                }
            }

            return type
        }
    }
}
