/*
 * Draws the slot-limit dialog's header as a full-width 48 dp bar inside a Surface, filled with the
 * theme's header background. A Box overlays a centered title, picked from the DialogState, and a
 * close IconButton pinned to the end edge. The title colour, typography and icon tint all come
 * from ballyColors and ballyTypography. Pressing the icon only forwards to onCloseClick, so
 * closing is left entirely to the caller.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velnedex.ballybet.R
import com.velnedex.compose.theme.ballyColors

import app.gameplay.state.DialogState


import com.velnedex.compose.theme.ballyTypography

@Composable
internal fun SlotLimitTitleBar(state: DialogState?, onCloseClick: () -> Unit) {
    Surface {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(ballyColors().headerBackground, RectangleShape)
        ) {
            // Only None, the plain limits form, shows the limits title. A null state and every
            // other state fall back to the break title.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = when (state) {
                    is DialogState.None -> stringResource(R.string.t_frontend_casino_play_session_limits)
                    else -> stringResource(R.string.t_frontend_casino_play_session_break)
                },
                color = ballyColors().text.title,
                textAlign = TextAlign.Center,
                style = ballyTypography().title,
            )
            // The click lambda is remembered with onCloseClick as its key, so recomposition keeps
            // the same lambda until a different callback is passed in.
            IconButton(
                onClick = remember(onCloseClick) { { onCloseClick() } },
                modifier = Modifier.align(Alignment.CenterEnd),
            ) {
                // The label is read here because stringResource is composable and cannot be called
                // inside the semantics block below.
                val closeDescription = stringResource(R.string.t_frontend_accessibility_reuse_icon_close)
                // The Icon's own contentDescription is null; the close label reaches accessibility
                // services through the semantics modifier instead.
                Icon(
                    modifier = Modifier.semantics {
                        contentDescription = closeDescription
                    },
                    painter = painterResource(id = R.drawable.ic_basic_fe_cross),
                    contentDescription = null,
                    tint = ballyColors().text.title,
                )
            }
        }
    }
}
