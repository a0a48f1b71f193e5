package about

import account.AccountHeaderState
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The account settings activity's shared model: each page sets the header the activity shows.
 */
class AboutViewModel : ViewModel() {
    val headerState = MutableStateFlow<AccountHeaderState?>(null)

    fun setHeader(state: AccountHeaderState) {
        headerState.value = state
    }
}
