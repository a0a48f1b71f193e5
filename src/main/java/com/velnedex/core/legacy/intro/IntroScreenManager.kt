/*
 * Chooses the intro screen item from remote config for a logged-out user. It asks
 * RemoteConfigHelper for a JSON string and picks the venture matching findVentureName1 that has a
 * non-empty game list. Its first id is looked up among the IntroItems. The match is kept in
 * introScreenRemoteConfig for IntroScreenPresenter, and preference flags record whether the intro
 * may show.
 */
package com.velnedex.core.legacy.intro

import com.velnedex.core.helpers.RemoteConfigHelper
import com.velnedex.core.legacy.network.model.IntroDetails
import com.velnedex.core.legacy.network.model.IntroItem
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.utils.LogUtils
import com.velnedex.core.utils.UserProfileUtils
import com.velnedex.core.utils.VentureUtils
import com.google.gson.Gson

object IntroScreenManager {

    var introScreenRemoteConfig: IntroItem? = null

    fun fetchIntroRemoteConfig() {
        // Logged-in users skip the fetch, leaving introScreenRemoteConfig unchanged.
        if (UserProfileUtils.isUserLoggedIn()) return
        try {
            RemoteConfigHelper.fetchRemoteIntroScreenDetails { stringResponse: String ->
                val introDetails =
                    Gson().fromJson(stringResponse, IntroDetails::class.java)
                // For example, if the current venture lists ids x and y, x is chosen; a matching
                // venture with an empty list is skipped.
                val displayedIntroId = introDetails?.ventures?.find {
                    (it.ventureName == VentureUtils.findVentureName1() && !it.introScreenGames.isNullOrEmpty())
                }?.introScreenGames?.firstOrNull()
                displayedIntroId?.let { displayedId ->
                    if (introDetails?.introItems?.find { it.itemId == displayedId } != null) {
                        introDetails.introItems.first { it.itemId == displayedId }.let { item ->
                            // A newly configured intro screen is enabled again even if a previous one was dismissed
                            if (SharedPreferenceManager.introScreenDisplayedId.get() != item.itemId) {
                                SharedPreferenceManager.introScreenEnabled.save(true)
                                SharedPreferenceManager.introScreenDisplayedId.save((item.itemId))
                            }
                            introScreenRemoteConfig = item
                        }
                    }
                }
                // With no configured id, the enabled flag is cleared. An id with no matching item
                // leaves the flags and the stored item untouched.
                if (displayedIntroId == null) {
                    SharedPreferenceManager.introScreenEnabled.drop()
                }
            }
        } catch (e: Exception) {
            // Failures are only logged at info level.
            LogUtils.i("Failed to retrieve introScreen config: ${e.message}")
        }
    }
}
