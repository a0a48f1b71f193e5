/*
 * Holds one postal address as five text fields, compared by value.
 */
package app.address

data class Address(
    val addressLine1: String,
    val addressLine2: String,
    val city: String,
    val county: String,
    val postcode: String,
)
