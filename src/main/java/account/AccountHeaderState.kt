/*
 * Holds a header title string resource plus optional back and close callbacks for account screens.
 */
package account

import androidx.annotation.StringRes

data class AccountHeaderState(
    @StringRes val title: Int,
    val onBackClick: (() -> Unit)? = null,
    val onCloseClick: (() -> Unit)? = null
)
