/*
 * Takes venture, session and token as plain constructor parameters, none of them declared as a
 * property.
 */
package com.velnedex.core.websocket.model

class Authentication(
        venture: String = "bingo",
        session: String? = null,
        token: String? = null
)
