/*
 * Draws a small downward triangle placed horizontally under the sports item of the hosting
 * BaseVerticalActivity's navigationView. It finds that activity by unwrapping the composable's
 * Context, then assumes the screen width is split equally among menu items to find the item's
 * centre. The triangle is filled with the given hex colour or the theme growl background. Nothing
 * is drawn when no such activity or navigationView is found.
 */
package com.velnedex.ballybet.ui.features.casino.growl

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.ballybet.ui.common.BaseVerticalActivity
import com.velnedex.compose.theme.ballyColors

@Composable
fun GrowlCursorComponent(color: String?) {
    val context = LocalContext.current
    val activity = context.findActivity()
    activity?.navigationView?.let {
        // selectedIndex is 1-based; it stays -1 if no item has the sports id, and if several
        // match, the last one wins.
        var selectedIndex = -1
        for (i in 0 until it.menu.size()) {
            if (it.menu.getItem(i).itemId == R.id.menu_bottom_navigation_item_sports) {
                selectedIndex = i + 1
            }
        }
        val configuration = LocalConfiguration.current
        val width = configuration.screenWidthDp
        // Example: width 360 dp and 4 items give itemWidth 90; sports at position 1 makes
        // selectedIndex 2, so startPadding = 45 + 90 - 15 = 120 dp. The 15 is half the 30 dp
        // canvas, centring the tip on the item.
        val itemWidth = width / it.menu.size()
        // Horizontal offset that places the cursor under the games menu item
        val startPadding = (itemWidth) / 2 + itemWidth * (selectedIndex - 1) - 15;
        val itemColor = color?.let {
            Color(android.graphics.Color.parseColor(it))
        } ?: ballyColors().growlBackground
        Canvas(
            modifier = Modifier.padding(start = startPadding.dp).size(30.dp)
        ) {
            val rect = Rect(
                Offset.Zero,
                size
            )
            // The full triangle spans the top edge of the canvas, with its apex at the bottom
            // centre.
            val trianglePath = Path()
            with(trianglePath) {
                moveTo(rect.topRight.x, rect.topRight.y)
                lineTo(rect.bottomCenter.x, rect.bottomCenter.y)
                lineTo(rect.topLeft.x, rect.topLeft.y)
                close()
            }
            // With canvas side s, this path runs (s,0), (0.75s,0.5s), (0.25s,0.5s), (0,0),
            // covering the triangle's upper half.
            val trianglePathHollow = Path()
            with(trianglePathHollow) {
                moveTo(rect.topRight.x, rect.topRight.y)
                lineTo(rect.bottomCenter.x + (rect.bottomCenter.x / 2), rect.bottomCenter.y / 2)
                lineTo(rect.bottomCenter.x / 2, rect.bottomCenter.y / 2)
                lineTo(rect.topLeft.x, rect.topLeft.y)
                close()
            }

            // The corner effect rounds every corner of the full triangle, including the two top
            // ones.
            val paint = Paint().apply {
                this.color = itemColor
                this.pathEffect = PathEffect.cornerPathEffect(40f)
            }

            drawIntoCanvas {
                it.drawPath(trianglePath, paint)
            }
            // The upper-half path has no corner effect, so it refills the top corners and leaves
            // only the apex visibly rounded.
            drawPath(trianglePathHollow, itemColor)
        }
    }

}

/**
 * Recursively follows baseContext through ContextWrapper layers and returns null once the chain
 * ends without a BaseVerticalActivity.
 */
fun Context.findActivity(): BaseVerticalActivity? = when (this) {
    is BaseVerticalActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
