/*
 * Wraps the login session inside the login response's data field.
 */
package com.velnedex.core.legacy.network.model

class GatewayLoginData(val session: GatewayLoginSession)
