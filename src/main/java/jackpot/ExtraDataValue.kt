package jackpot

/** A jackpot group's totals (JackpotRepository). */
data class ExtraDataValue(
    val name: String,
    val count: Int,
    val amount: Double,
    val isFeatured: Boolean,
    val isNew: Boolean,
    // the legendary jackpot's totals (LayoutMapper)
    val initialTotal: Double? = null,
    val currencyCode: String? = null,
    val isEnabled: Boolean? = null,
    val isVisible: Boolean? = null,
)
