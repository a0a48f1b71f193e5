package app.promotion

/** The link a promotion page event came from. */
data class PromotionEventPayload(val url: String? = null)
