/*
 * Stores every argument of one BallyButtonGroupHeaderComponent call so that the call can be
 * repeated later with a fresh Composer. Invoking it forwards the stored values unchanged, and
 * recomputes the two change masks through updateChangedFlags.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.state2.LoginState
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import kotlin.jvm.internal.Lambda
import navigation.FeatureNavigator

/**
 * Arity 2 matches the (Composer, Int) function type it implements.
 */
internal class BallyButtonGroupHeaderComponentContent(
    val modifier: Modifier,
    val navListener: NavHeaderView.ActionListener?,
    val buttonGroupStyle: LoginState,
    val headerConfig: FeatureNavigator,
    val title: String,
    val isVisible: Boolean,
    val isEnabled: Boolean,
    val showDivider: Boolean,
    val isHighlighted: Boolean,
    val isCompact: Boolean,
    val elevation: Float,
    val changedFlags: Int,
    val changedFlags1: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored. changed is built from changedFlags with its lowest bit set,
     * and changed1 from changedFlags1 as stored, both passed through updateChangedFlags.
     */
    override fun invoke(composer: Composer, flags: Int) {
        BallyButtonGroupHeaderComponent(
            modifier = modifier,
            navListener = navListener,
            buttonGroupStyle = buttonGroupStyle,
            headerConfig = headerConfig,
            title = title,
            isVisible = isVisible,
            isEnabled = isEnabled,
            showDivider = showDivider,
            isHighlighted = isHighlighted,
            isCompact = isCompact,
            elevation = elevation,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1),
            changed1 = updateChangedFlags(changedFlags1)
        )
    }
}
