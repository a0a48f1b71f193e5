/*
 * Describes a typed deposit limit with remaining balance and reset timestamp, all nullable.
 */
package com.velnedex.core.legacy.network.model

data class UserDepositLimit(val type: String?, val limit: Int?, val remainingBalance: Double?,
                            val resetTimestamp: Long?)
