package drawing

import androidx.compose.foundation.layout.PaddingKt
import f0.b0_2
import f0.d0_2
import ui.insets.x_2

/**
 * Holds a glow colour and a draw padding, both computed per instance at construction. equals
 * requires the exact same runtime class and equal fields. hashCode combines the two fields with
 * 31, and toString formats glowColor through b0_2.h.
 */
class OverscrollConfiguration {
    val glowColor = d0_2.c(4284900966)
    val drawPadding: x_2 = PaddingKt.a(0f, 0f, 3)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OverscrollConfiguration

        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false
        return true
    }

    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverscrollConfiguration(glowColor=${b0_2.h(glowColor)}, drawPadding=$drawPadding)"
    }
}
