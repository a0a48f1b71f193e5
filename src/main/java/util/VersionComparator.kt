package util

import com.velnedex.core.utils.VersionUtils

/**
 * Compares dotted versions: negative when [actual] is older than [required], zero when they are
 * the same, positive when it is newer.
 */
object VersionComparator {
    fun compare(required: String, actual: String): Int = when {
        VersionUtils.compareVersion(required, actual) -> -1
        VersionUtils.compareVersion(actual, required) -> 1
        else -> 0
    }
}
