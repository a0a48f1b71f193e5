package reminder

/** How many whole alert intervals of the reality-check session have passed (the EU reminder sets it). */
class AlertIntervalTracker {
    var intervals: Int = 0
}
