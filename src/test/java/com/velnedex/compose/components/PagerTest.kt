/*
 * Checks that the pager asks the image loader for the first page, shows one indicator dot per page
 * and requests the next page after a scroll. Before each test Coil's global loader is replaced by
 * one whose interceptor records every requested URL and answers at once with a red in-memory
 * bitmap, so no network or decoding is involved. The screen is drawn into a bitmap, and the
 * indicator is counted by scanning a single pixel row for runs of non-background colour. After
 * each test Coil's global loader is reset so the fake does not leak into other tests.
 */
package com.velnedex.compose.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import coil.Coil
import coil.ImageLoader
import coil.decode.DataSource
import coil.intercept.Interceptor
import coil.request.ImageResult
import coil.request.SuccessResult
import com.velnedex.compose.theme.BallyTheme
import kotlinx.coroutines.Dispatchers
import menu.PageData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes drawing produce real pixels, which the indicator count depends on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PagerTest {

    /**
     * URLs in the order the interceptor saw them, shared between the interceptor and the
     * assertions.
     */
    private val requested = mutableListOf<String>()

    /** Images load at once from memory; each requested URL is recorded. */
    @Before
    fun images() {
        val app = RuntimeEnvironment.getApplication()
        val image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.RED) }
        // The immediate main dispatcher runs image requests on the test's main thread, so they
        // complete within the looper idles.
        Coil.setImageLoader(
            ImageLoader.Builder(app)
                .dispatcher(Dispatchers.Main.immediate)
                .components {
                    add(object : Interceptor {
                        override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
                            requested += chain.request.data.toString()
                            // The request data's string form is what the assertions look up, for
                            // example "page-0".
                            return SuccessResult(BitmapDrawable(app.resources, image), chain.request, DataSource.MEMORY)
                        }
                    })
                }
                .build()
        )
    }

    @After
    fun reset() = Coil.reset()

    @Test
    fun pagerDrawsEachPageAndOneIndicatorDotPerPage() {
        val pages = arrayListOf(PageData("page-0"), PageData("page-1"), PageData("page-2"))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            BallyTheme {
                Pager(
                    modifier = Modifier, title = null, subtitle = null, onPrimaryClick = {},
                    ctaText = null, onSecondaryClick = {}, onDismiss = {}, pages = pages, isLoading = false,
                    showIndicator = false, backgroundColor = Color.White.value, logoUrl = "logo",
                    headline = null, description = null, secondaryCta = false
                )
            }
        }
        idle()
        val nodes = composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
        assertTrue(requested.toString(), "page-0" in requested)
        // The pager is taken as the first node that has a horizontal scroll range.
        val pager = nodes.first { SemanticsProperties.HorizontalScrollAxisRange in it.config }

        assertEquals(3, indicatorDots(pager, activity.window.decorView))

        // Scrolling by exactly one pager width moves to the next page, whose image must then be
        // requested.
        pager.config[SemanticsActions.ScrollBy].action!!.invoke(pager.size.width.toFloat(), 0f)
        idle()
        assertTrue(requested.toString(), "page-1" in requested)
    }

    /**
     * Idles the main looper three times so work queued during an earlier pass also runs before the
     * assertions.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    /** Counts the separate non-background runs on the line through the indicator, 16dp + 4dp below the pager. */
    private fun indicatorDots(pager: SemanticsNode, decor: View): Int {
        val density = pager.layoutInfo.density.density
        // Example: with density 2 and the pager bottom at 600px, the scanned row is y = 600 + 20 *
        // 2 = 640.
        val y = (pager.boundsInWindow.bottom + 20 * density).toInt()
        val window = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(window))
        // The pixel at the left edge of the row is taken as the background colour.
        val background = window.getPixel(0, y)
        var runs = 0
        var inside = false
        for (x in 0 until window.width) {
            val ink = window.getPixel(x, y) != background
            // A run starts at each switch from background to ink; a row reading B D D B D B B D
            // gives 3.
            if (ink && !inside) runs++
            inside = ink
        }
        return runs
    }

    /**
     * Depth-first search of the view tree that returns the first view implementing
     * ViewRootForTest, or null if none does.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
}
