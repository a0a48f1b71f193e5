/*
 * Pairs an address link target with its display text and description.
 */
package app.address

class AddressLink(
    val link: AddressLinkInfo,
    val text: String,
    val description: String,
)
