package app.offers.model

/** An offer tile's height, its place among the offers, and how many columns it spans. */
data class OffersSize(val height: Int, val priority: Int, val widthFactor: Int = 1)
