/*
 * Keeps per-member login counters and a review popup display counter in shared preferences, with
 * -1 marking a counter as disabled so that later increments leave it alone. The login counters are
 * stored as one map keyed by member id, so each function reads the whole map, changes one entry
 * and saves the map back. resetLoginCounterAndChangeThreshold links the two counters and also
 * picks the next popup threshold from the venture configuration.
 */
package com.velnedex.core.preferences

import com.velnedex.core.preferences.SharedPreferenceManager.loginCounter
import com.velnedex.core.preferences.SharedPreferenceManager.memberId
import com.velnedex.core.preferences.SharedPreferenceManager.reviewPopupDisplayedCounter
import com.velnedex.core.preferences.SharedPreferenceManager.reviewPopupThreshold
import com.velnedex.core.sdk.CoreApplication

object SharedPreferencesHelper {

    fun resetLoginCounter(memberId: Int) {
        // A member id of 0 is skipped, so no write happens.
        if (memberId != 0) {
            // The map is read with an empty default, given one changed entry, and then written
            // back in full.
            loginCounter.save(loginCounter.get(mutableMapOf()).apply { this[memberId] = 0 })
        }
    }

    fun disableLoginCounter(memberId: Int) {
        if (memberId != 0) {
            // Storing -1 disables this member's counter, and incrementLoginCounter then returns
            // before changing it.
            loginCounter.save(loginCounter.get(mutableMapOf()).apply { this[memberId] = -1 })
        }
    }

    fun incrementLoginCounter(memberId: Int) {
        if (memberId != 0) {
            with(loginCounter.get(mutableMapOf())) {
                val currentLoginCounter: Int = get(memberId) ?: 0
                // A disabled counter stays at -1. Any other value counts up, so a missing entry
                // becomes 1 and 3 becomes 4.
                if (currentLoginCounter == -1) return

                this[memberId] = currentLoginCounter + 1
                loginCounter.save(this)
            }
        }
    }

    fun resetLoginCounterAndChangeThreshold(forNoThanksButton: Boolean) {
        // The popup counter is bumped first, so the value read below is the count after this
        // click. For example, 0 becomes 1, which selects the "second" threshold. A counter
        // disabled at -1 stays -1 and falls through to "more".
        incrementReviewPopupButtonClickCounter()
        resetLoginCounter(memberId.get(0))
        val reviewPopupCounter = reviewPopupDisplayedCounter.get(0)
        val threshold: Int? = if (!forNoThanksButton) {
            if (reviewPopupCounter == 1) {
                CoreApplication.ventureConfiguration.ratingPopupThreshold["second"]
            } else {
                CoreApplication.ventureConfiguration.ratingPopupThreshold["more"]
            }
        } else {
            CoreApplication.ventureConfiguration.ratingPopupThreshold["no_thanks"]
        }
        // The threshold is nullable, and whatever the configuration map returns is saved as it is.
        reviewPopupThreshold.save(threshold)
    }

    fun incrementReviewPopupButtonClickCounter() {
        val reviewPopupCounter = reviewPopupDisplayedCounter.get(0)
        // A disabled counter (-1) is never incremented back into use.
        if (reviewPopupCounter == -1) return

        reviewPopupDisplayedCounter.save(reviewPopupCounter + 1)
    }

    fun disableReviewPopupDisplayedCounter() {
        reviewPopupDisplayedCounter.save(-1)
    }

}
