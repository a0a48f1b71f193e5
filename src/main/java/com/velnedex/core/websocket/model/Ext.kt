package com.velnedex.core.websocket.model

/**
 * The CometD "ext" field of a SocketMessage: the Authentication a handshake may carry.
 */
class Ext(val authentication: Authentication? = null)
