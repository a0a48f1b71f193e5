/*
 * Sends failed-login cases to the forgotten-password route with the remaining attempt count in its
 * query, and picks the invalid-credentials message by attempts left; the route overrides never
 * call defaultAction.
 */
package com.velnedex.overrides

import android.content.Context
import android.text.SpannableString
import com.velnedex.core.legacy.login.LoginErrorHandlerOverride
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.monopolycasinospain.R

/**
 * Class can be used to override login screen errors handling.
 *
 */
class LoginErrorHandlerOverrideImpl : LoginErrorHandlerOverride {

    /**
     * Delegates to the interface's default implementation, leaving the blocked-login text as it
     * builds it.
     */
    override fun getLoginBlockedClickableErrorOverride(context: Context, text: SpannableString): SpannableString {
        return super.getLoginBlockedClickableErrorOverride(context, text)
    }

    override fun showLastLoginAttemptOverride(defaultAction: () -> Unit) {
        Router.route("forgottenpassword?loginAttemptsLeft=1",LinkMetadata.Internal)
    }

    override fun showTooManyAttemptsOverride(defaultAction: () -> Unit) {
        Router.route("forgottenpassword?loginAttemptsLeft=0",LinkMetadata.Internal)
    }

    /**
     * A blocked login routes exactly like too many attempts, with zero attempts left.
     */
    override fun showLoginBlockedOverride(defaultAction: () -> Unit) {
        Router.route("forgottenpassword?loginAttemptsLeft=0",LinkMetadata.Internal)
    }

    override fun getInvalidCredentialsStringIdOverride(attemptsLeft: Int): Int {
        // Only 2, 3 or 4 get a count-specific message; 1, 0 or 5 all fall through to the generic
        // incorrect-user-or-password string.
        return when (attemptsLeft) {
            2 -> R.string.error_login_2_attempts_left
            3 -> R.string.error_login_3_attempts_left
            4 -> R.string.error_login_4_attempts_left
            else -> R.string.error_login_incorrect_user_password
        }
    }
}
