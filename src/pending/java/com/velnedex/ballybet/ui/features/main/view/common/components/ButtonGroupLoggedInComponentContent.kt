/*
 * Stores every argument of one ButtonGroupLoggedInComponent call, including the balance, username
 * and avatar strings, so that the call can be repeated later with a fresh Composer. Invoking it
 * forwards the stored values unchanged, and recomputes the two change masks through
 * updateChangedFlags.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import kotlin.jvm.internal.Lambda
import navigation.FeatureNavigator

/**
 * Arity 2 matches the (Composer, Int) function type it implements.
 */
internal class ButtonGroupLoggedInComponentContent(
    val modifier: Modifier,
    val navListener: NavHeaderView.ActionListener?,
    val headerConfig: FeatureNavigator,
    val isLoggedIn: Boolean,
    val balance: String,
    val username: String,
    val avatarUrl: String,
    val isVisible: Boolean,
    val isEnabled: Boolean,
    val showDivider: Boolean,
    val elevation: Float,
    val isCompact: Boolean,
    val isHighlighted: Boolean,
    val changedFlags: Int,
    val changedFlags1: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored. changed is built from changedFlags with its lowest bit set,
     * and changed1 from changedFlags1 as stored.
     */
    override fun invoke(composer: Composer, flags: Int) {
        ButtonGroupLoggedInComponent(
            modifier = modifier,
            navListener = navListener,
            headerConfig = headerConfig,
            isLoggedIn = isLoggedIn,
            balance = balance,
            username = username,
            avatarUrl = avatarUrl,
            isVisible = isVisible,
            isEnabled = isEnabled,
            showDivider = showDivider,
            elevation = elevation,
            isCompact = isCompact,
            isHighlighted = isHighlighted,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1),
            changed1 = updateChangedFlags(changedFlags1)
        )
    }
}
