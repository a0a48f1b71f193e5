/*
 * Two composable button-content lambdas each set up a center-aligned box node and place one
 * drawable image inside it, with a string resource passed alongside. Both take the same path
 * through the composer: a skip check on the changed flags, node setup with Updater calls, the
 * image call, then a closing composer call. They share no state and differ only in the drawable
 * resource ID, so a layout change made to one must be repeated in the other to keep the two
 * buttons alike.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import Z.Alignment

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.p_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.d_2
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.f_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.fragment.app.k_2

import y0.DrawableRes
import y0.StringResources

import ui.insets.ButtonContentScope

/**
 * Each lambda is built once when this object initializes, and every read returns that same
 * instance. The JvmField annotations expose them as plain static fields.
 */
object `ComposableSingletons$InGameNavComponentKt` {
    // Button content: a full-width box with a centered image
    @JvmField
    val imageButtonContent: ComposableLambda = ComposableLambdaKt.composableLambdaInstance(
        1513016263,
        false
    ) { _: ButtonContentScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.p()) {
            // This branch runs only when the changed flags masked with 0x51 equal 16 and
            // composer.p() returns true. On this path none of the box or image code runs.
            composer.w()
        } else {
            val contentAlignment = Alignment.Companion.Center
            val modifier = p_2.c(Modifier, 1.0f)
            val measurePolicy = BoxKt.e(contentAlignment, false)
            val compositeKeyHash = composer.G()
            val localMap = composer.A()
            val materializedModifier = ComposedModifierKt.c(composer, modifier)
            val constructor = ComposeUiNode.Companion.b
            // A null result from composer.r() ends this composition with a NullPointerException,
            // and the throw is reached whenever d_2.a() returns normally.
            if (composer.r() == null) {
                d_2.a()
                throw NullPointerException()
            }
            // Box node: create or reuse, then apply policy, locals and modifier
            composer.o()
            if (composer.l()) {
                composer.t(constructor)
            } else {
                composer.C()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, localMap, ComposeUiNode.Companion.e)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            // k_2.b runs only when composer.l() is true, the same branch that passed the
            // constructor, or when composer.e() no longer matches the hash read before the node
            // started.
            if (composer.l() || composer.e() != compositeKeyHash) {
                k_2.b(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, materializedModifier, ComposeUiNode.Companion.d)
            // The image call sits after the modifier update and before composer.L(), so the image
            // is emitted inside the box node set up above. The string resource ID here is the same
            // in both lambdas.
            ImageKt.a(
                DrawableRes.painterResource(
                    2131231071,
                    composer,
                    0
                ), StringResources.stringResource(2131951958, composer), null, null, f_2.a_2.b, 0.0f, null,
                composer, 24584, 108
            )
            composer.L()
        }
        Unit
    }

    // Same button content with the other image
    @JvmField
    val altImageButtonContent: ComposableLambda = ComposableLambdaKt.composableLambdaInstance(
        221594000,
        false
    ) { _: ButtonContentScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.p()) {
            composer.w()
        } else {
            val contentAlignment = Alignment.Companion.Center
            val modifier = p_2.c(Modifier, 1.0f)
            val measurePolicy = BoxKt.e(contentAlignment, false)
            val compositeKeyHash = composer.G()
            val localMap = composer.A()
            val materializedModifier = ComposedModifierKt.c(composer, modifier)
            val constructor = ComposeUiNode.Companion.b
            if (composer.r() == null) {
                d_2.a()
                throw NullPointerException()
            }
            // Box node: create or reuse, then apply policy, locals and modifier
            composer.o()
            if (composer.l()) {
                composer.t(constructor)
            } else {
                composer.C()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, localMap, ComposeUiNode.Companion.e)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            if (composer.l() || composer.e() != compositeKeyHash) {
                k_2.b(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, materializedModifier, ComposeUiNode.Companion.d)
            // Only the drawable resource ID passed here differs from imageButtonContent, and both
            // buttons use the same string resource.
            ImageKt.a(
                DrawableRes.painterResource(
                    2131231072,
                    composer,
                    0
                ), StringResources.stringResource(2131951958, composer), null, null, f_2.a_2.b, 0.0f, null,
                composer, 24584, 108
            )
            composer.L()
        }
        Unit
    }
}
