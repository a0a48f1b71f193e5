/*
 * Holds a named link whose href may be templated; every field is nullable.
 */
package com.velnedex.core.legacy.network.model

data class Curie(
    val name: String?,
    val href: String?,
    val templated: Boolean?
)
