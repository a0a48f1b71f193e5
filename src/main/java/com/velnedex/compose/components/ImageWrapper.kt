/*
 * Loads an image from a URL with Coil and draws something different for each state of the async
 * painter: a row of placeholder spacers while loading, the decoded image on success, and on error
 * either a fallback drawable or an error callback. The painter's state is read directly in the
 * composable, so each state change recomposes this function and switches branches. The success
 * callback is passed into the painter, not called from the success branch. Any other painter state
 * draws nothing.
 */
package com.velnedex.compose.components

import android.graphics.drawable.Drawable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size

/**
 * The success and error branches share the same modifier, alignment, scale, alpha and filter
 * arguments, so the fallback drawable is laid out like the loaded image would be.
 */
@Composable
fun renderImage(
    imageURL: String,
    modifier: Modifier = Modifier,
    scaleType: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    shimmerColor: Drawable? = null,
    applyShimmer: Boolean = false,
    onImageLoaded: (() -> Unit)? = null,
    contentDescription: String? = null,
    onImageError: (() -> Unit)? = null
) {
    val localContext = LocalContext.current
    // Size.ORIGINAL decodes the image at its source dimensions instead of sizing it to the layout
    // constraints.
    val imageRequest = ImageRequest.Builder(localContext).data(data = imageURL).size(Size.ORIGINAL).build()

    // onSuccess is invoked by Coil when the request succeeds, separately from this function
    // drawing the Success branch.
    val asyncImagePainter = rememberAsyncImagePainter(model = imageRequest, onSuccess = { onImageLoaded?.invoke() })
    when (asyncImagePainter.state) {
        is AsyncImagePainter.State.Loading -> {
            Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Five spacers are placed in one row; with applyShimmer false each keeps a plain
                // modifier and nothing visible is drawn.
                repeat(5) {
                    // composed lets the modifier call remember-based APIs, so each spacer gets its
                    // own infinite transition.
                    Spacer(modifier = Modifier.fillMaxWidth().composed {
                        if (applyShimmer) {
                            val shimmerColors = listOf(
                                Color.LightGray.copy(alpha = 0.8f),
                                Color.LightGray.copy(alpha = 0.3f),
                                Color.LightGray.copy(alpha = 0.8f)
                            )
                            val transition = rememberInfiniteTransition(label = "")
                            // The value runs from 0 to 1000 over 1200 ms and then restarts; at
                            // 1000 the gradient spans from (200, 200) to (1000, 1000).
                            val translateAnimation = transition.animateFloat(
                                initialValue = 0f,
                                targetValue = 1000f,
                                animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1200, easing = FastOutSlowInEasing)),
                                label = ""
                            )
                            // Gradient end follows the animated value to sweep the shimmer across
                            val brush = Brush.linearGradient(
                                colors = shimmerColors,
                                start = Offset(200f, 200f),
                                end = Offset(translateAnimation.value, translateAnimation.value)
                            )
                            background(brush)
                        } else {
                            // Returning the receiver leaves the modifier unchanged.
                            this
                        }
                    })
                }

            }
        }
        is AsyncImagePainter.State.Success -> {
            Image(painter = asyncImagePainter, contentDescription = contentDescription, modifier = modifier, alignment = alignment, contentScale = scaleType, alpha = alpha, colorFilter = colorFilter)
        }
        is AsyncImagePainter.State.Error -> {
            // When a fallback drawable is supplied, it is drawn instead and onImageError is never
            // invoked.
            if(shimmerColor != null) {
                // The drawable is rasterized at a fixed 100 by 100 pixels and then scaled by
                // scaleType.
                val shimmerTintedBlack = shimmerColor.toBitmap(100, 100).asImageBitmap()
                Image(painter = remember(shimmerTintedBlack) { BitmapPainter(shimmerTintedBlack) }, contentDescription = contentDescription, modifier = modifier, alignment = alignment, contentScale = scaleType, alpha = alpha, colorFilter = colorFilter)
            } else {
                // This runs in an effect keyed on the error state, so it runs once per failure,
                // not each time this branch recomposes.
                LaunchedEffect(asyncImagePainter.state) {
                    onImageError?.invoke()
                }
            }
        }
        else -> {}
    }
}
