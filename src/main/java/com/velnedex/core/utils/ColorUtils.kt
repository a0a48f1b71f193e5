/*
 * Converts CSS-style colour strings into Android colour ints and gradient drawables, and judges
 * whether a colour is light.
 */
package com.velnedex.core.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

object ColorUtils {
    @JvmStatic
    fun isLighterColor(color: Int): Boolean {
        // Weighted brightness from 0 to 255: white gives 255 (light), and pure red gives
        // 76245/1000 = 76 (dark).
        return (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) /
                1000 >= 128
    }

    @JvmStatic
    fun getRGBColor(color: String): Int {
        // "rgb(10, 20, 30)" becomes ["10","20","30"]; fewer than three parts or non-numeric parts
        // throw.
        val components = color
            .removePrefix("rgb(")
            .replace(")", "")
            .replace(" ", "")
            .split(",")
        return Color.rgb(
            components[0].toInt(),
            components[1].toInt(),
            components[2].toInt()
        )
    }

    @JvmStatic
    fun getHexCode(color: String): String {
        // Short form "#abc" expands to "#aabbcc"; seven-character strings pass through unchanged;
        // any other length falls back to white.
        return when (color.length) {
            4 -> {
                "" +
                        color[0] + color[1] + color[1] + color[2] + color[2] + color[3] + color[3]
            }
            7 -> color
            else -> {
                "#ffffff"
            }
        }
    }

    @JvmStatic
    fun getGradientDrawable(colors: List<String>): GradientDrawable {
        val colorsMapped = mutableListOf<Int>().apply {
            // Colours that fail to parse are skipped silently, so the array can be shorter than
            // the input or even empty.
            colors.forEach {
                try {
                    add(Color.parseColor(getHexCode(it)))
                } catch (e: Exception) {
                }
            }
        }.toIntArray()

        // The gradient runs from top-left to bottom-right, in input order.
        return GradientDrawable(GradientDrawable.Orientation.TL_BR, colorsMapped)
    }

}
