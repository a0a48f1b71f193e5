/*
 * Compares dotted version strings numerically, segment by segment.
 */
package com.velnedex.core.utils

object VersionUtils {

    /**
     * Returns true only when v1 is newer than v2. If v2's first segment is P, Q or R, v2 becomes
     * just 9, 10 or 11. Extra non-zero segments in v1 make it newer: "10.1" against "10" gives
     * true.
     */
    fun compareVersion(v1: String, v2: String): Boolean {
        val oldVersion = v1.split(".")
        val newVersion = v2.split(".").let { version2 ->
            when (version2[0]) {
                "P" -> listOf("9")
                "Q" -> listOf("10")
                "R" -> listOf("11")
                else -> version2
            }
        }

        oldVersion.forEachIndexed { index, version1 ->
            if (newVersion.size > index) {
                if (newVersion[index].toInt() < version1.toInt()) return true
                if (newVersion[index].toInt() > version1.toInt()) return false
            } else if (version1.toInt() != 0) return true
        }

        return false
    }
}
