/*
 * Carries a cool-off reply, in which the end date, details and errors may each be null.
 */
package com.velnedex.core.legacy.network.model

class AccountCoolOffResponse(
    val memberClosureEndDate: String?,
    val details: List<AccountCoolOffDetails>?,
    val error: List<String>?
)
