/*
 * Socket lifecycle stages, numbered 1 to 4 from OPENING to CLOSED.
 */
package com.velnedex.core.websocket.model

enum class ConnectionState(val state: Int) {
    OPENING(1),
    OPENED(2),
    CLOSING(3),
    CLOSED(4);
}
