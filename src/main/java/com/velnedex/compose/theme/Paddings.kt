package com.velnedex.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Brush

object Paddings {

    /**
     * Spacing scale in dp: 0, 2, 4, 8, 16, 24, 32, 48.
     */
    val NoPadding = 0.dp
    val XSmallPadding = 2.dp
    val SmallPadding = 4.dp
    val MediumPadding = 8.dp
    val LargePadding = 16.dp
    val XLargePadding = 24.dp
    val XXLargePadding = 32.dp
    val HugePadding = 48.dp

    // Lower-case names the components use for the same scale
    val small = SmallPadding
    val medium = MediumPadding
    val large = LargePadding
    @get:JvmName("smallPaddingValue")
    val smallPadding = SmallPadding
    @get:JvmName("mediumPaddingValue")
    val mediumPadding = MediumPadding
    @get:JvmName("largePaddingValue")
    val largePadding = LargePadding
    @get:JvmName("xLargePaddingValue")
    val xLargePadding = XLargePadding
    @get:JvmName("xxLargePaddingValue")
    val xxLargePadding = XXLargePadding

    val dialogPadding = LargePadding
    val dialogCornerRadius = MediumPadding
    val dialogElevation = MediumPadding
    // The in-game navigation's game rows
    val standard = MediumPadding
    val dividerSpacing = LargePadding
    val ButtonElevation = NoPadding
    val textStart = MediumPadding
    val horizontal = SmallPadding
    val cornerRadius = MediumPadding
    val elevation = MediumPadding
    val contentPadding = LargePadding
    val spacing = SmallPadding
    val tab = MediumPadding
    val border = 1.dp

    // Casino footer
    val stdSmall = SmallPadding
    val stdMedium = MediumPadding
    val stdDefault = LargePadding
    val stdLarge = XLargePadding

    // Pager: space above the logo and around it
    val ScreenTopPadding = XLargePadding
    val LogoTopPadding = 30.dp
    val LogoBottomPadding = LargePadding

    // The login form's spacing (read as ThemePadding there)
    val defaultPadding = LargePadding
    val sectionSpacing = XLargePadding
    val fieldSpacing = LargePadding
    val logoPadding = XLargePadding
    val checkboxRowTop = MediumPadding
    val footerSpacing = MediumPadding
    // The settings menus (SingleSelectMenu): around the card and in its rows
    val horizontalPadding = LargePadding
    val verticalPadding = MediumPadding

    // SoldaVan menu: above and beside its header
    val header = LargePadding

    // The in-game bar's padding and its buttons' content
    val barVertical = MediumPadding
    val barHorizontal = SmallPadding
    val buttonContent = SmallPadding

    // Full-width bar filled with a solid color
    @Composable
    fun CustomPadding(color: Color) {
        // 24 dp, the menu's large padding, not this object's LargePadding.
        Box(
            Modifier
                .fillMaxWidth()
                .height(XLargePadding)
                .background(color, RectangleShape)
        )
    }

    // Full-width bar painted with a brush
    @Composable
    fun CustomPadding(brush: Brush) {
        // The height is fixed at XSmallPadding (2 dp) whatever the brush.
        Box(
            Modifier
                .fillMaxWidth()
                .height(XSmallPadding)
                .background(brush)
        )
    }
}
