/*
 * Pairs the session data with its own result code, separate from the response's code.
 */
package com.velnedex.core.legacy.network.model

class GatewayLoginSession(val data: GatewayLoginSessionData, val resultCode: Int)
