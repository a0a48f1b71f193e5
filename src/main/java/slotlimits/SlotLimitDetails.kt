package slotlimits

/** The slot-limit options offered to a game session (PriceOptionProvider maps their values to prices). */
data class SlotLimitDetails(
    var items: List<SlotLimitItem>? = null,
    // The slot-limit form's three lists (stakes per day and week, session times)
    var dailyStakes: List<SlotLimitItem>? = null,
    var weeklyStakes: List<SlotLimitItem>? = null,
    var sessionTimeLimits: List<SlotLimitItem>? = null,
)

/** One option: its label as shown and its value. */
data class SlotLimitItem(val label: String? = null, val value: String? = null)
