/*
 * Draws a fixed-height bar that names the last played game and offers a resume action and a close
 * action, with colours given as strings and sizes as plain numbers turned into dp. A tap on the
 * bar calls resumeGameOnClick, a tap on the cross calls closeButtonOnClick, and
 * viewLastPlayedGameBar is called once when the bar appears. The left slot shows the game image
 * through renderImage, or a coloured placeholder when there is no URL.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnedex.compose.R
import com.velnedex.compose.theme.Paddings

@Composable
fun LastPlayedGameBar(
    modifier: Modifier,
    barColour: String,
    height: Float,
    imageSize: Float,
    titleTextColor: String,
    descTextColor: String,
    crossColor: String,
    cornerRadius: Float,
    iconSize: Float,
    spacerHeight: Int,
    lastPlayedGameName: String,
    imageUrl: String?,
    closeButtonOnClick: () -> Unit,
    resumeGameOnClick: () -> Unit,
    viewLastPlayedGameBar: () -> Unit
) {

    // Keyed on Unit, this block runs once when the bar enters composition and not on
    // recomposition, so a view is reported once per appearance; only the lambda from that first
    // composition is called.
    LaunchedEffect(Unit) {
        viewLastPlayedGameBar.invoke()
    }

    // parseColor throws IllegalArgumentException for strings it cannot read, such as ones not in
    // "#RRGGBB" or "#AARRGGBB" form, so every colour argument must be valid. This local shadows
    // the string parameter.
    val barColour = Color(android.graphics.Color.parseColor(barColour))

    // The fixed height here bounds the Row below, so the image column's fillMaxHeight becomes this
    // height less the top and bottom MediumPadding.
    Box(
        modifier = modifier
            .background(barColour, shape = RectangleShape)
            .height(height.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // The Row fills the width and is clickable, so a tap anywhere outside the close box
        // resumes the game.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = resumeGameOnClick
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        start = Paddings.MediumPadding,
                        top = Paddings.MediumPadding,
                        end = Paddings.SmallPadding,
                        bottom = Paddings.MediumPadding
                    )
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both branches share this modifier, so the placeholder and the loaded image get
                // the same height and the same cornerRadius clipping.
                val imageModifier = Modifier
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(cornerRadius.dp))
                // Only null chooses the placeholder; an empty string still goes to renderImage.
                if (imageUrl == null) {
                    // Plain placeholder when there is no game image
                    Box(
                        modifier = Modifier
                            .background(Color.Red, shape = RectangleShape)
                            .then(imageModifier)
                            .width(imageSize.dp)
                    )
                } else {
                    // The loaded image gets the same explicit width of imageSize.
                    renderImage(
                        imageURL = imageUrl,
                        modifier = imageModifier
                            .width(imageSize.dp),
                        scaleType = ContentScale.Crop,
                        contentDescription = lastPlayedGameName
                    )
                }
            }

            Column(
                modifier = Modifier.padding(start = Paddings.SmallPadding)
            ) {
                // No maxLines is set, so a long name wraps, and Clip cuts only what overflows the
                // height left inside the bar.
                Text(
                    text = lastPlayedGameName,
                    color = Color(android.graphics.Color.parseColor(titleTextColor)),
                    overflow = TextOverflow.Clip,
                    style = MaterialTheme.typography.body2
                )
                // The style keeps body2 but sets a 14sp size with a 12sp line height, so lines sit
                // tighter than the font size.
                Text(
                    text = stringResource(R.string.resume_game),
                    color = Color(android.graphics.Color.parseColor(descTextColor)),
                    style = MaterialTheme.typography.body2.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 12.sp
                    )
                )
            }
            Spacer(modifier = Modifier.height(spacerHeight.dp))

            // This Box has its own clickable, so taps on the cross go to closeButtonOnClick and
            // not to the Row's resume handler. Padding comes after clickable, so the touch area is
            // the icon plus LargePadding on each side.
            Box(
                modifier = Modifier
                    .clickable(
                        onClick = closeButtonOnClick
                    )
                    .padding(Paddings.LargePadding),
                contentAlignment = Alignment.CenterEnd
            ) {
                // With iconSize 24, the drawn icon is 24dp while the touch target is 24dp plus
                // twice LargePadding.
                Icon(
                    painter = painterResource(R.drawable.ic_cross_24_dp),
                    contentDescription = stringResource(R.string.accessibility_icon_close),
                    modifier = Modifier.size(iconSize.dp),
                    tint = Color(android.graphics.Color.parseColor(crossColor))
                )
            }

        }
    }
}
