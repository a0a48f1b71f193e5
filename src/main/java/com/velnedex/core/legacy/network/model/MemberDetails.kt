/*
 * Holds the accepted documents, empty by default, and an optional deposit-limit acceptance flag.
 */
package com.velnedex.core.legacy.network.model

class MemberDetails(
    val acceptedDocuments: List<String> = emptyList(),
    val acceptedTotalDepositLimit: Boolean? = null
)
