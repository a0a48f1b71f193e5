/*
 * Maps channel path strings to channel types, with UNKNOWN standing for anything unmatched.
 */
package com.velnedex.core.websocket.model

import android.text.TextUtils

enum class ChannelType(val channel: String) {
    UNKNOWN("unknown"),
    HANDSHAKE("/meta/handshake"),
    CONNECT("/meta/connect"),
    DISCONNECT("/meta/disconnect"),
    SUBSCRIBE("/meta/subscribe"),
    UNSUBSCRIBE("/meta/unsubscribe");

    companion object {
        /**
         * Matching is exact and case-sensitive. No entry has a null channel, so null or unmatched
         * input returns UNKNOWN; return@forEach only moves on to the next entry.
         */
        fun from(channel: String?): ChannelType {
            var type: ChannelType = UNKNOWN

            enumValues<ChannelType>().forEach {
                if (TextUtils.equals(it.channel, channel)) {
                    type = it
                    return@forEach
                }
            }

            return type
        }
    }
}
