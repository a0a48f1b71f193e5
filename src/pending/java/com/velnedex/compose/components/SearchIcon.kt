/*
 * Returns a composable lambda rather than being composable itself, so it can be handed to an icon
 * slot. The lambda draws the search drawable tinted with ballyColors().iconTint, with padding on
 * the start, top and bottom only.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velnedex.compose.R
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors

@Suppress("FunctionName")
internal fun SearchIcon(): @Composable () -> Unit {
    return {
        // The painter is resolved inside the lambda because painterResource must run during
        // composition.
        val resources = painterResource(R.drawable.ic_search_field)
        Icon(
            painter = resources,
            contentDescription = "Search Icon",
            modifier = Modifier.padding(
                start = Paddings.iconPadding,
                top = Paddings.iconPadding,
                bottom = Paddings.iconPadding
            ),
            tint = ballyColors().iconTint
        )
    }
}
