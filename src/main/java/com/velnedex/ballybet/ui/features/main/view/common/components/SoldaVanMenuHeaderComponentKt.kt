/*
 * Shows a clickable image whose drawable depends on login state. A tap reports the LITTLE action
 * to the optional nav listener.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import app.ui.state2.LoginState

@Composable
fun SoldaVanMenuHeaderComponent(
    modifier: Modifier,
    headerState: LoginState,
    navListener: NavHeaderView.ActionListener?
) {
    Image(
        painter = painterResource(iconOrAvatarRes(headerState)),
        contentDescription = stringResource(2131952390),
        modifier = modifier.clickable(
            onClick = { navListener?.onAction(NavHeaderView.ActionType.LITTLE) }
        )
    )
}

@DrawableRes
private fun iconOrAvatarRes(authState: LoginState): Int {
    // LoggedOut gets one drawable, and every other state gets the second.
    return if (authState is LoginState.LoggedOut) 2131231087 else 2131231088
}
