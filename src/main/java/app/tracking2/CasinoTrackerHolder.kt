/*
 * Holds one analytics tracker instance, referred to through the CasinoTrackerHandlerProvider
 * import alias.
 */
package app.tracking2

import casinotracker.AnalyticsTracker as CasinoTrackerHandlerProvider

class CasinoTrackerHolder(val casinoTrackerHandler: CasinoTrackerHandlerProvider)
