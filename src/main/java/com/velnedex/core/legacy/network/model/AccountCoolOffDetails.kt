/*
 * Holds one cool-off detail entry: a nullable error text and its argument strings.
 */
package com.velnedex.core.legacy.network.model

class AccountCoolOffDetails(
    val arguments: List<String>?,
    val error: String?
)
