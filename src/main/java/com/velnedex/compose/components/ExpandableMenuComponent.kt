/*
 * Renders one collapsible menu entry in Jetpack Compose. The header row either toggles an animated
 * list of child rows or, when the entry has no children, forwards its own link.
 * ExpandableMenuElement keeps the expanded flag in remembered state and uses ConstraintLayout to
 * place the header and child list. It hands the list to ExpandableMenuChildrenElement, which draws
 * each child through ExpandableMenuChildElement. Header and child clicks both report through one
 * callback, which receives the current Context, a relative URL and a close-button flag.
 */
package com.velnedex.compose.components

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.velnedex.compose.R
import com.velnedex.compose.theme.Paddings
import menu.ExpandableMenuElementChildData as ExpandableMenuChildData
import menu.ExpandableMenuElementData

@Composable
fun ExpandableMenuChildElement(item: ExpandableMenuChildData) {
    val itemTextStyle = MaterialTheme.typography.subtitle1
    // Only vertical padding is set here, because the horizontal inset comes from HugePadding on
    // the row that wraps this text.
    Text(
            item.title,
            modifier = Modifier.padding(vertical = Paddings.MediumPadding),
            color = MaterialTheme.colors.onSecondary,
            style = itemTextStyle
    )
}

@Composable
fun ExpandableMenuElement(
    elementData: ExpandableMenuElementData,
    onChildClick: (Context, String?, Boolean?) -> Unit,
    onSelect: (String) -> Unit
) {
    // Starts from defaultExpanded and survives recomposition. Because remember has no key, a later
    // change to defaultExpanded for the same element is not picked up.
    var expanded by remember { mutableStateOf(elementData.defaultExpanded) }
    val context = LocalContext.current
    val children = elementData.children

    ConstraintLayout(modifier = Modifier.fillMaxWidth(1f)) {
        val (header, content) = createRefs()

        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .constrainAs(header) {
                    top.linkTo(parent.top)
                }
                .clickable {
                    // Any non-null children list, even an empty one, makes the header a toggle.
                    // onSelect gets the title on every toggle, so it fires for collapsing as well
                    // as expanding.
                    if (children != null) {
                        expanded = !expanded
                        onSelect(elementData.title)
                    } else {
                        // A leaf header whose relativeUrl is null does nothing when clicked.
                        elementData.relativeUrl?.let {
                            onChildClick.invoke(context, it, elementData.showCloseButton)
                        }
                    }
                }
                .padding(horizontal = Paddings.LargePadding, vertical = Paddings.XLargePadding),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                    elementData.title,
                    color = MaterialTheme.colors.onSecondary,
                    style = MaterialTheme.typography.button
            )

            // The arrow appears only for a non-empty list. An empty but non-null list still
            // toggles on click, but shows no arrow and expands to nothing.
            if (!children.isNullOrEmpty()) {
                if (!expanded) {
                    Icon(
                            painterResource(R.drawable.ic_arrow_drop_down),
                            contentDescription = stringResource(id = R.string.expand),
                            tint = MaterialTheme.colors.onSecondary
                    )
                } else {
                    Icon(
                            painterResource(R.drawable.ic_arrow_drop_up),
                            contentDescription = stringResource(id = R.string.collapse),
                            tint = MaterialTheme.colors.onSecondary
                    )
                }
            }
        }

        // Expandable content, placed below the header
        if (children != null) {
            // The height grows and shrinks during the animation. Once the exit animation ends, the
            // child rows leave composition, so nothing of the list stays drawn while collapsed.
            AnimatedVisibility(
                visible = expanded,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .constrainAs(content) {
                        top.linkTo(header.bottom)
                    },
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                ExpandableMenuChildrenElement(items = children, onItemClick = onChildClick)
            }
        }
    }
}

@Composable
fun ExpandableMenuChildrenElement(items: ArrayList<ExpandableMenuChildData>?, onItemClick: (Context, String?, Boolean?) -> Unit) {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth(1f)) {
        // A null list yields an empty column, and the header then behaves as a toggle with nothing
        // to show.
        items?.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .clickable {
                        // The child's relativeUrl and showCloseButton are passed unchanged, even
                        // when null. Unlike the leaf header, this path does not skip a null URL,
                        // so the callback must handle it.
                        onItemClick.invoke(context, item.relativeUrl, item.showCloseButton)
                    }
                    .padding(horizontal = Paddings.HugePadding)
            ) {
                ExpandableMenuChildElement(item)
            }
        }
    }
}
