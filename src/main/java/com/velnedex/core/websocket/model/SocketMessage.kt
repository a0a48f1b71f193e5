/*
 * Message model that Gson serializes as it stands for sending. id and advice are required, and by
 * default it offers websocket and long-polling at version 1.0.
 */
package com.velnedex.core.websocket.model

class SocketMessage(
    val ext: Ext? = null,
    val supportedConnectionTypes: List<String> = listOf("websocket", "long-polling"),
    val id: String,
    val successful: Boolean? = null,
    val version: String = "1.0",
    val minimumVersion: String = "1.0",
    val channel: String? = null,
    val clientId: String? = null,
    val connectionType: String? = null,
    val subscription: String? = null,
    val data: String? = null,
    val advice: Advice
)
