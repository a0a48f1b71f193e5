package slotlimits

/** The slot-limit options offered to a game session (PriceOptionProvider maps their values to prices). */
data class SlotLimitDetails(var items: List<SlotLimitItem>? = null)

/** One option: its label as shown and its value. */
data class SlotLimitItem(val label: String? = null, val value: String? = null)
