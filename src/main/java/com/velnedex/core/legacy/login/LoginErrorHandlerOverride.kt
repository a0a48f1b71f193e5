/*
 * Lets a host change login error texts and replace the blocked, last-attempt and too-many-attempts
 * error actions.
 */
package com.velnedex.core.legacy.login

import android.content.Context
import android.text.SpannableString
import androidx.annotation.StringRes

interface LoginErrorHandlerOverride {

    fun getInvalidCredentialsStringIdOverride(@StringRes defaultId: Int): Int
    fun showLoginBlockedOverride(onClick: () -> Unit)
    fun showLastLoginAttemptOverride(onClick: () -> Unit)
    fun showTooManyAttemptsOverride(onClick: () -> Unit)
    /**
     * By default returns the given text unchanged, so implementers need to override it only to
     * make it clickable.
     */
    fun getLoginBlockedClickableErrorOverride(context: Context, spannableString: SpannableString): SpannableString {
        return spannableString
    }
}
