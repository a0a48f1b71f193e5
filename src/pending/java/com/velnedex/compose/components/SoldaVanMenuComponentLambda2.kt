/*
 * Holds a restart lambda that calls SoldaVanMenuComponent.Menu again with the stored title,
 * onClick, content and change flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.velnedex.compose.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags

// Restart lambda that re-runs the menu with the caller's change flags.
internal class SoldaVanMenuComponentLambda2(val title: String, val onClick: () -> Unit, val content: ComposableLambdaImpl, val changed: Int) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, flags: Int) {
    // The stored flags get their lowest bit set before updateChangedFlags, and the flags argument
    // passed to invoke is not used.
    val i = updateChangedFlags(changed or 1)
    com.velnedex.compose.components.SoldaVanMenuComponent.Menu(title, onClick, content, composer, i);
  }
}
