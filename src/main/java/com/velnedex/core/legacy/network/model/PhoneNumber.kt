/*
 * Holds one phone number with its numeric id and type string.
 */
package com.velnedex.core.legacy.network.model

class PhoneNumber(
    val id: Int,
    val number: String,
    val type: String
)
