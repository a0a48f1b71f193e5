package app.rewards2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class RewardViewModel : ViewModel() {

    val rewardPageVisible = MutableStateFlow(false)

    /**
     * Marks the reward page as visible when the offer URL contains "/reward/".
     */
    fun onOfferUrlChanged(offerUrl: String) {
        // This is a plain substring match, so "/reward/" anywhere in the string, including a query
        // or fragment, counts.
        rewardPageVisible.value = offerUrl.contains("/reward/")
    }
}
