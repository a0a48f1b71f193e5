/*
 * Carries the logged-in user's identity, balance, session tokens and metric session id returned at
 * login.
 */
package com.velnedex.core.legacy.network.model

class GatewayLoginSessionData(
    val balance: GatewayBalance,
    val gamingGatewaySessionToken: String,
    val metricSessionId: String,
    val sessionToken: String,
    val userId: String,
    val username: String
)
