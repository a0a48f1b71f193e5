/*
 * Wraps a nullable offer list that is empty when no list is given.
 */
package app.offers.model

data class OffersEntityList(
	val offerEntityList: List<OffersEntity>? = emptyList()
)
