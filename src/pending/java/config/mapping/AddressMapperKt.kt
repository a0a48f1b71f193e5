/*
 * Copies a slot limit menu option's text and value into a SlotLimitOption.
 */
package config.mapping

import session.reminder.SlotLimitMenuOption
import slotlimits.SlotLimitOption

fun SlotLimitMenuOption.toAddressModel(): SlotLimitOption {
    return SlotLimitOption(
        text = this.text,
        value = this.value
    )
}
