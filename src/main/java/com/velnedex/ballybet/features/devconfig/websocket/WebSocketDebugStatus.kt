package com.velnedex.ballybet.features.devconfig.websocket

import androidx.compose.ui.graphics.Color

/** The socket state the debug screen shows, on a colour that tells the states apart. */
enum class WebSocketDebugStatus(val color: Color) {
    CONNECTED(Color(0xFF2E7D32)),
    PROCESSING(Color(0xFFF9A825)),
    FAILED(Color(0xFFC62828)),
    DISCONNECTED(Color(0xFF757575)),
}
