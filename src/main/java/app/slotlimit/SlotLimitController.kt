package app.slotlimit

/** Closes the slot-limit popup. */
interface SlotLimitController {
    fun dismissPopup()
}
