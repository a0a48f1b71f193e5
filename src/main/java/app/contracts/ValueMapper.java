/*
 * Maps a single double input to a SlotLimitDetails object.
 */
package app.contracts;

import slotlimits.SlotLimitDetails;

public interface ValueMapper {
    SlotLimitDetails map(double input);
}
