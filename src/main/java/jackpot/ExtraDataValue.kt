package jackpot

/** A jackpot group's totals (JackpotRepository). */
data class ExtraDataValue(
    val name: String,
    val count: Int,
    val amount: Double,
    val isFeatured: Boolean,
    val isNew: Boolean,
)
