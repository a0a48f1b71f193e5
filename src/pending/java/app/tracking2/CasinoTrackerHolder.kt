package app.tracking2

import tracking3.CasinoTrackerHandlerProvider

/**
 * Carries the provider with no behaviour; callers reach it through the public property.
 */
class CasinoTrackerHolder(val casinoTrackerHandlerProvider: CasinoTrackerHandlerProvider)
