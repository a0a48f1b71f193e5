package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import P0.q_2
import kotlin.jvm.internal.Ref

/**
 * Stores the latest reported width in a shared IntRef that TabStripItemIndicator reads when
 * drawing. For example, a packed value of (120 shl 32) or 40 stores 120.
 */
internal class TabStripItemWidthListener(private val offsetRef: Ref.IntRef) : Function1<q_2, Unit> {
    override fun invoke(size: q_2) {
        // The width sits in the upper 32 bits of the packed size
        offsetRef.element = (size.a shr 32).toInt()
    }
}
