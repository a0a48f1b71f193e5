/*
 * Checks lobby bucket selection by setting the Robolectric screen-width qualifier and reading the
 * column count of the chosen bucket. The bucket list is not sorted by breakpoint, so the expected
 * results show that selection follows breakpoint values rather than list position.
 */
package app.lobby.support

import lobby.buckets.Bucket
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.localSdk

/** The lobby's layout bucket: the largest breakpoint below the screen's width, else the first bucket. */
@RunWith(RobolectricTestRunner::class)
class BucketSelectorTest {
    private val device = localSdk(MockWebServer()).breakpointProvider
    private val buckets = listOf(Bucket(breakpoint = 320, columns = 2), Bucket(breakpoint = 768, columns = 4), Bucket(breakpoint = 400, columns = 3))

    private fun columnsAt(width: Int): Int {
        // The qualifier has to be set before selectBucket reads the width through the breakpoint
        // provider.
        RuntimeEnvironment.setQualifiers("w${width}dp")
        return BucketSelector.selectBucket(buckets, device).columns
    }

    @Test
    fun `the widest bucket below the screen width is picked, and the first when none is below`() {
        assertEquals(4, columnsAt(1024))
        // 400 is not below 400, so the 320 bucket wins: 2 columns.
        assertEquals(2, columnsAt(400))
        assertEquals(3, columnsAt(500))
        // No breakpoint is below 300, so the first bucket in the list (320, 2 columns) is used.
        assertEquals(2, columnsAt(300))
    }
}
