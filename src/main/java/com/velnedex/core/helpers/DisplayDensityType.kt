/*
 * Maps the device's densityDpi to one of six density buckets by dpi range, each carrying its name,
 * multiplier and scale label.
 */
package com.velnedex.core.helpers

import android.content.Context

enum class DisplayDensityType(val densityName: String, val density: Float, val scale: String) {
    LDPI("ldpi", 0.75f, "1"),
    MDPI("mdpi", 1f, "1"),
    HDPI("hdpi", 1.5f, "1.5"),
    XHDPI("xhdpi", 2f, "2"),
    XXHDPI("xxhdpi", 3f, "3"),
    XXXHDPI("xxxhdpi", 4f, "4");

    companion object {
        /**
         * The ranges are checked from highest to lowest. For example, 420 dpi falls in 320..479
         * and gives XHDPI, and anything below 160 gives LDPI.
         */
        fun getDensityType(context: Context): DisplayDensityType =
            when (context.resources.displayMetrics.densityDpi) {
                in 640..Int.MAX_VALUE -> XXXHDPI
                in 480..639 -> XXHDPI
                in 320..479 -> XHDPI
                in 240..319 -> HDPI
                in 160..239 -> MDPI
                else -> LDPI
            }
    }
}
