package app.offers.model

/** An offer tile's size in its carousel and its place among the offers. */
data class OffersSize(val scale: Int, val priority: Int)
