/*
 * Checks that compare gives -1 when the first version is higher, 1 when lower and 0 when equal,
 * comparing parts as numbers.
 */
package util

import org.junit.Assert.assertEquals
import org.junit.Test

class VersionComparatorTest {
    @Test
    fun signSaysWhetherTheActualVersionIsOlderSameOrNewer() {
        assertEquals(-1, VersionComparator.compare("5.2.0", "5.1.9"))
        assertEquals(0, VersionComparator.compare("5.1", "5.1.0"))
        assertEquals(1, VersionComparator.compare("5.1", "5.10"))
        assertEquals(1, VersionComparator.compare("9", "15"))
    }
}
