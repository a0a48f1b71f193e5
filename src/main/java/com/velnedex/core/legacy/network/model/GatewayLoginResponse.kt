/*
 * Top-level login reply holding the session data, a result code and an API version string.
 */
package com.velnedex.core.legacy.network.model

class GatewayLoginResponse(val data: GatewayLoginData, val resultCode: Int, val versionApi: String)
