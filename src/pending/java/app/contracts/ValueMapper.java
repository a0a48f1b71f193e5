package app.contracts;

import app.limits.SlotLimitDetails;

public interface ValueMapper {
    /**
     * No nullness is declared for the returned SlotLimitDetails.
     */
    SlotLimitDetails map(double input);
}
