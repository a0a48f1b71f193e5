/*
 * Plays a Lottie loader animation from a raw resource in an endless loop, recoloured to the given
 * colour and drawn as a square sized by a dimension resource. The composition loads first, and
 * progress is animated from it. A colour-filter dynamic property then tints every layer when the
 * animation is drawn.
 */
package com.velnedex.compose.components

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.velnedex.compose.R

@Composable
fun LoadingSpinnerWithDots(color: Color) {
    // Until the resource has loaded, the composition is null and the animation draws nothing.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader))
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            keyPath = *arrayOf("**")
        ) {
            PorterDuffColorFilter(
                color.toArgb(),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = Modifier
            .height(dimensionResource(R.dimen.staticLoaderSize))
            .width(dimensionResource(R.dimen.staticLoaderSize)),
        dynamicProperties = dynamicProperties
    )
}
