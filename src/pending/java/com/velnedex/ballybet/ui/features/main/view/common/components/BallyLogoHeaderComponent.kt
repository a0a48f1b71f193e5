package com.velnedex.ballybet.ui.features.main.view.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.n_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ColorsKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.fragment.app.k_2
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import typography.FontSizes
import utils.MemoizedValues

/**
 * Shows either a back icon with a title that shrinks to fit, or the logo image when there is no
 * title to show.
 */
fun BallyLogoNavigationHeaderComponent(
    modifier: Modifier,
    logoImage: String,
    navListener: NavHeaderView.ActionListener?,
    title: CharSequence?,
    composer: Composer,
    changed: Int
) {
    val composer1 = composer.startRestartGroup(1304611387)
    // A null, empty or whitespace-only title falls through to the logo branch.
    if (!title.isNullOrBlank()) {
        composer1.startReplaceGroup(-1792427889)
        composer1.startReplaceGroup(1604747344)
        // Both states are remembered inside this replace group. A new non-blank title keeps the
        // already shrunk size and stays visible. A blank title drops the group, so the next title
        // starts again at full size and hidden.
        var readyToDrawValue = composer1.rememberedValue()
        if (readyToDrawValue === Composer.Empty) {
            readyToDrawValue = mutableStateOf(false)
            composer1.updateRememberedValue(readyToDrawValue)
        }
        val readyToDraw = readyToDrawValue as MutableState<Boolean>
        var fontSizeValue = MemoizedValues.remember(1604749274, composer1)
        if (fontSizeValue === Composer.Empty) {
            // FontSizes.navHeaderTitle is the starting size only. The layout callback below can
            // only make it smaller.
            fontSizeValue = mutableStateOf(FontSizes.navHeaderTitle)
            composer1.updateRememberedValue(fontSizeValue)
        }
        val fontSize = fontSizeValue as MutableState<TextUnit>
        composer1.endReplaceGroup()
        val horizontalArrangement = Arrangement.Start
        val verticalAlignment = Alignment.CenterVertically
        val rowPolicy: RowMeasurePolicy = n_2.b(horizontalArrangement, verticalAlignment, composer1, 48)
        val compositeKeyHash = composer1.compoundKeyHash
        val localMap = composer1.currentCompositionLocalMap
        val materializedModifier = composer1.materialize(modifier)
        val nodeFactory = ComposeUiNode.Constructor
        if (composer1.applier != null) {
            composer1.startReusableNode()
            if (composer1.inserting) {
                composer1.createNode(nodeFactory)
            } else {
                composer1.useNode()
            }
            Updater<ComposeUiNode>(composer1).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer1).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            // The key hash is applied again only for a new node or when it differs from the
            // remembered one.
            if (composer1.inserting || composer1.rememberedValue() != compositeKeyHash) {
                k_2.b(compositeKeyHash, composer1, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer1).set(materializedModifier, ComposeUiNode.SetModifier)
            val baseModifier = Modifier.Companion
            // Tapping the back icon sends BACK. A null listener ignores the tap.
            val backModifier = baseModifier.padding(end = Paddings.mediumPadding).clickable {
                navListener?.onAction(NavHeaderView.ActionType.BACK)
            }
            val backPainter: Painter = y0.d_2.a(2131231029, composer1, 6)
            val backDescription = y0.g_2.a(2131951668, composer1)
            val colorsLocal = ColorsKt.a
            IconKt.a(backPainter, backDescription, backModifier, (composer1.consume(colorsLocal) as L.g_2).d(), composer1, 8, 0)
            composer1.startReplaceGroup(-1443824517)
            var drawBlock = composer1.rememberedValue()
            if (drawBlock === Composer.Empty) {
                // The title stays invisible until its font size fits the available width
                drawBlock = { scope: ContentDrawScope ->
                    if (readyToDraw.value) {
                        scope.drawContent()
                    }
                }
                composer1.updateRememberedValue(drawBlock)
            }
            composer1.endReplaceGroup()
            // The remembered draw block reads readyToDraw on every draw, so a change in visibility
            // only needs a redraw.
            val titleModifier = baseModifier.drawWithContent(drawBlock as ContentDrawScope.() -> Unit)
            val titleText = title.toString()
            val titleFontSize = fontSize.value
            val titleColor = (composer1.consume(colorsLocal) as L.g_2).d()
            composer1.startReplaceGroup(-1443815416)
            var onTextLayout = composer1.rememberedValue()
            if (onTextLayout === Composer.Empty) {
                // Shrinks the font by 10% on every layout pass while the text overflows its width
                onTextLayout = { textLayoutResult: TextLayoutResult ->
                    if (textLayoutResult.size.width < textLayoutResult.multiParagraph.width) {
                        val currentSize = fontSize.value
                        // An Unspecified size cannot be scaled, so this throws. The starting size
                        // must be a concrete sp or em value.
                        if (!currentSize.isUnspecified) {
                            // Each overflowing pass triggers another layout. For example, 20 sp
                            // becomes 18 sp, then 16.2 sp, until the text fits.
                            fontSize.value = TextUnit((currentSize.value * 0.9).toFloat(), currentSize.type)
                        } else {
                            throw IllegalArgumentException("Cannot perform operation for Unspecified type.")
                        }
                    } else {
                        // The first pass that fits reveals the title. Nothing sets it back to
                        // false.
                        readyToDraw.value = true
                    }
                }
                composer1.updateRememberedValue(onTextLayout)
            }
            composer1.endReplaceGroup()
            TextKt.b(titleText, titleModifier, titleColor, titleFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, onTextLayout as (TextLayoutResult) -> Unit, null, composer1, 0, 196992, 94192)
            composer1.endNode()
            composer1.endReplaceGroup()
        } else {
            androidx.compose.runtime.d_2.a()
            throw NullPointerException()
        }
    } else {
        composer1.startReplaceGroup(-1791116465)
        val logoModifier = modifier.padding(end = Paddings.mediumPadding).clickable(enabled = false) {
            navListener?.onAction(NavHeaderView.ActionType.LOGO)
        }
        val logoAlignment = Alignment.CenterStart
        renderImage(
            path = logoImage,
            modifier = logoModifier,
            align = logoAlignment,
            composer = composer1,
            changed = changed shr 3 and 14 or 0xc00
        )
        composer1.endReplaceGroup()
    }
    val endRestartGroup = composer1.endRestartGroup()
    // On invalidation this call runs again with the original arguments and the force bit set.
    endRestartGroup?.updateScope { composer2, _ ->
        val changedFlags = updateChangedFlags(changed or 1)
        BallyLogoNavigationHeaderComponent(modifier, logoImage, navListener, title, composer2, changedFlags)
    }
}
