package jobs

/** What a scheduled debug job waits for: a network connection, the charger. */
data class JobConstraints(val requiresNetwork: Boolean, val requiresCharging: Boolean) {
    class Builder
}
