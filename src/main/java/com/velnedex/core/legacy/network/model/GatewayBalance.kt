/*
 * Holds a player's balance amounts and currency, all kept as strings.
 */
package com.velnedex.core.legacy.network.model

class GatewayBalance(val bonus: String, val cash: String, val currency: String, val free: String, val points: String)
